/*
 * Handles the user's asset inventory: it loads host and monitor records, lets the user confirm an
 * asset code for one record, appeal it, or send feedback. Each device becomes its own list of
 * ItemInfo rows in data, which AssetsInventoryAdapter shows. The view sets curPosition and content
 * before confirm(), appeal() or feedBack() is called. Each action stores its code in retryList and
 * in curType, so a session timeout can send it again. onSuccess() sends detail responses to
 * parseDetail() and any other BaseResult to view.onSuccess(curType).
 */
package com.gardevik.glodonmain.staff.presenter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.gardevik.api.db.bean.AssetsInventoryInfo;
import com.gardevik.api.db.bean.ItemInfo;
import com.gardevik.api.result.AssetsInventoryDetailResult;
import com.gardevik.common.net.entity.BaseResult;
import com.gardevik.glodonmain.MainApplication;
import com.gardevik.glodonmain.base.AbsListPresenter;
import com.gardevik.glodonmain.model.AssetsModel;
import com.gardevik.glodonmain.staff.view.adapter.AssetsInventoryAdapter;
import com.gardevik.glodonmain.staff.view.viewImp.IAssetsInventoryView;

import java.util.ArrayList;
import java.util.LinkedList;

public class AssetsInventoryPresenter extends AbsListPresenter<IAssetsInventoryView> {

    /**
     * These codes are used both as retryList entries and as the curType passed back to the view
     * when an action succeeds.
     */
    public static final int GET_LIST = 1;
    public static final int CONFIRM = 2;
    public static final int APPEAL = 3;
    public static final int FEEDBACK = 4;
    public AssetsInventoryAdapter adapter;
    private AssetsInventoryInfo info;
    /**
     * Each inner list is one device. Host lists have six rows, with the asset code at index 5.
     * Monitor lists have five rows, with the asset code at index 3 and the SN at index 4.
     */
    public ArrayList<ArrayList<ItemInfo>> data;
    /**
     * getData() does not set this field, so only confirm, appeal and feedback change the value the
     * view gets in onSuccess.
     */
    private int curType;
    /**
     * Index into data for the device being confirmed or appealed; the view must set it before
     * calling those actions.
     */
    public int curPosition;
    public int curScanPosition;
    public String curTitle;
    /**
     * Text from the view that is sent by appeal() and feedBack().
     */
    public String content;

    public AssetsInventoryPresenter(Context context, Activity activity, IAssetsInventoryView mViews) {
        super(context, activity, mViews);
    }

    public void initData() {
        data = new ArrayList<>();
        adapter = new AssetsInventoryAdapter(mContext, data, itemClickListener, itemLongClickListener);
    }

    public void getData() {
        if (retryList == null) {
            retryList = new LinkedList<>();
        }
        retryList.clear();
        retryList.add(GET_LIST);
        AssetsModel.getAssetsInventoryList(this);
    }

    /**
     * The major flag on row 3 tells the two layouts apart. For a monitor, row 3 is the marked
     * asset code, so rows 3 and 4 (code and SN) are sent. For a host, row 3 is the config row,
     * which this code never marks, so row 5 is sent with an empty SN. An empty code reports an
     * error and sends nothing.
     */
    public void confirm() {
        if (retryList == null) {
            retryList = new LinkedList<>();
        }
        retryList.clear();
        retryList.add(CONFIRM);
        curType = CONFIRM;
        ArrayList<ItemInfo> info = data.get(curPosition);
        if (info.get(3).major) {
            if (TextUtils.isEmpty(info.get(3).value)) {
                mView.RequestFailed("资产编码不可为空!");
            } else {
                AssetsModel.confirmAssets(info.get(0).id, info.get(3).value, info.get(4).value, this);
            }
        } else {
            if (TextUtils.isEmpty(info.get(5).value)) {
                mView.RequestFailed("资产编码不可为空!");
            } else {
                AssetsModel.confirmAssets(info.get(0).id, info.get(5).value, "", this);
            }
        }
    }

    /**
     * Sends the id from row 0 of the selected device with the user's text; the text is not checked
     * for emptiness here.
     */
    public void appeal() {
        if (retryList == null) {
            retryList = new LinkedList<>();
        }
        retryList.clear();
        retryList.add(APPEAL);
        curType = APPEAL;
        ArrayList<ItemInfo> info = data.get(curPosition);
        AssetsModel.appealAssets(info.get(0).id, content, this);
    }

    /**
     * Uses the logged-in user's oprid from MainApplication rather than a device id, so curPosition
     * is not used.
     */
    public void feedBack() {
        if (retryList == null) {
            retryList = new LinkedList<>();
        }
        retryList.clear();
        retryList.add(FEEDBACK);
        curType = FEEDBACK;
        AssetsModel.feedBacklAssets(MainApplication.userInfo.oprid, content, this);
    }

    /**
     * Rows are appended to data without clearing it, hosts first and then monitors. Row 0 of each
     * device carries the uniq id that confirm and appeal send.
     */
    private void parseDetail() {
        ArrayList<AssetsInventoryInfo.HostsBean> hosts = info.getHosts();
        ArrayList<AssetsInventoryInfo.MonitorsBean> monitors = info.getMonitors();

        ArrayList<ItemInfo> items;
        if (hosts != null && hosts.size() > 0) {
            for (AssetsInventoryInfo.HostsBean bean : hosts) {
                items = new ArrayList<>();
                ItemInfo info = new ItemInfo();
                info.title = "设备名称";
                info.editable = false;
                info.value = bean.getDeviceName();
                info.id = bean.getUniqId();
                items.add(info);
                info = new ItemInfo();
                info.title = "资产类型";
                info.editable = false;
                info.value = bean.getDeviceType();
                items.add(info);
                info = new ItemInfo();
                info.title = "主机名";
                info.editable = false;
                info.value = bean.getHostName();
                items.add(info);
                // The host config and MAC address objects are read without null checks, so every
                // host record must include them.
                String cpu = bean.getHostConfig().getCpu();
                String disk = bean.getHostConfig().getDisk();
                String memory = bean.getHostConfig().getMemory();
                String ssd = bean.getHostConfig().getSsd();
                String config = "";
                if (!TextUtils.isEmpty(cpu)) {
                    config += ("CPU：" + cpu);
                    config += "\n";
                }
                if (!TextUtils.isEmpty(disk)) {
                    config += ("硬盘：" + disk);
                    config += "\n";
                }
                if (!TextUtils.isEmpty(memory)) {
                    config += ("内存：" + memory);
                    config += "\n";
                }
                if (!TextUtils.isEmpty(ssd)) {
                    config += ("SSD：" + ssd);
                    config += "\n";
                }
                // Each non-empty part ends with a newline, so the last character is removed. For
                // example, a cpu and a memory value give two lines with no trailing newline, and
                // no values give an empty string.
                if (config.length() > 0) {
                    config = config.substring(0, config.length() - 1);
                }
                info = new ItemInfo();
                info.title = "配置";
                info.editable = false;
                info.value = config;
                items.add(info);
                ArrayList<String> wiredLess = bean.getMacAddress().getWiredLessAddress();
                ArrayList<String> wired = bean.getMacAddress().getWiredAddress();
                String card = "";
                // Wireless addresses are listed before wired ones, one line each, with the same
                // trailing-newline trim as the config text.
                if (wiredLess != null && wiredLess.size() > 0) {
                    for (String s : wiredLess) {
                        card += "无线网卡：" + s;
                        card += "\n";
                    }
                }
                if (wired != null && wired.size() > 0) {
                    for (String s : wired) {
                        card += "有线网卡：" + s;
                        card += "\n";
                    }
                }
                if (card.length() > 0) {
                    card = card.substring(0, card.length() - 1);
                }
                info = new ItemInfo();
                info.title = "网卡信息";
                info.editable = false;
                info.value = card;
                items.add(info);
                info = new ItemInfo();
                info.title = "资产编码";
                info.editable = true;
                // Marked major and editable; for hosts it sits at index 5, which is the index
                // confirm() falls back to.
                info.major = true;
                info.value = bean.getBbgCode();
                items.add(info);
                data.add(items);
            }
        }

        if (monitors != null && monitors.size() > 0) {
            for (AssetsInventoryInfo.MonitorsBean bean : monitors) {
                items = new ArrayList<>();
                ItemInfo info = new ItemInfo();
                info.title = "设备名称";
                info.editable = false;
                info.value = bean.getMonitorName();
                info.id = bean.getUniqId();
                info.major = false;
                items.add(info);
                info = new ItemInfo();
                info.title = "资产类型";
                info.editable = false;
                info.value = "显示器";
                items.add(info);
                info = new ItemInfo();
                info.title = "型号";
                info.editable = false;
                info.value = bean.getMonitorType();
                items.add(info);
                info = new ItemInfo();
                info.title = "资产编码";
                info.editable = true;
                // At index 3 and marked major, this row tells confirm() that the entry is a
                // monitor.
                info.major = true;
                info.value = bean.getMonitorBbgCode();
                items.add(info);
                info = new ItemInfo();
                info.title = "SN";
                // The SN row is editable, so a changed value is sent as the second argument of
                // confirmAssets.
                info.editable = true;
                info.value = bean.getMonitorSerialNumber();
                items.add(info);
                data.add(items);
            }
        }
    }

    @Override
    protected void retryOnSessionTimeOut() {
        if (retryList != null && retryList.size() > 0) {
            do {
                // Each entry is an action code; the action is sent again with the current
                // curPosition and content. Unlike confirm(), the empty-code check is not repeated
                // here.
                int object = (Integer) retryList.pollFirst();
                if (object == GET_LIST) {
                    AssetsModel.getAssetsInventoryList(this);
                }else if (object == CONFIRM) {
                    // Only CONFIRM resets curType on retry.
                    curType = CONFIRM;
                    ArrayList<ItemInfo> info = data.get(curPosition);
                    if (info.get(3).major) {
                        AssetsModel.confirmAssets(info.get(0).id, info.get(3).value, info.get(4).value, this);
                    } else {
                        AssetsModel.confirmAssets(info.get(0).id, info.get(5).value, "", this);
                    }
                }else if (object == APPEAL) {
                    ArrayList<ItemInfo> info = data.get(curPosition);
                    AssetsModel.appealAssets(info.get(0).id, content, this);
                }else if (object == FEEDBACK) {
                    AssetsModel.feedBacklAssets(MainApplication.userInfo.oprid, content, this);
                }
            } while (retryList.size() > 0);
        }
    }

    @Override
    public void onSuccess(Object o) {
        super.onSuccess(o);
        // A detail result replaces info and appends its devices to data before the view is told
        // the load succeeded.
        if (o instanceof AssetsInventoryDetailResult) {
            AssetsInventoryDetailResult result = (AssetsInventoryDetailResult) o;
            info = result.detail;
            parseDetail();
            mView.onLoadSuccess();
        }else if (o instanceof BaseResult) {
            mView.onSuccess(curType);
        }
    }
}
