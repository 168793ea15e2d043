/*
 * Offers a fixed menu of manager reports and records a usage event when asked. getData builds the
 * menu locally through parseResult, with no request, and then ends loading. setBuriedPoint
 * collects the network type, network provider and the stored "system" value for the current user,
 * and passes them with the record type to GlobalModel. retryOnSessionTimeOut does nothing, so a
 * call lost to a session timeout is not sent again. onSuccess adds nothing to the base handling.
 */
package com.gardevik.glodonmain.sales.presenter;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;

import com.gardevik.api.db.bean.ItemInfo;
import com.gardevik.api.db.dao.LoginDao;
import com.gardevik.common.AppInfoUtils;
import com.gardevik.common.NetWorkUtils;
import com.gardevik.glodonmain.base.AbsListPresenter;
import com.gardevik.glodonmain.model.GlobalModel;
import com.gardevik.glodonmain.sales.view.adapter.ReportListAdapter;
import com.gardevik.glodonmain.sales.view.viewImp.IManagerReportListView;

import java.util.ArrayList;

/**
 * 管理报表展示presenter
 *
 */
public class ManagerReportListPresenter extends AbsListPresenter<IManagerReportListView> {
    public ManagerReportListPresenter(Context mContext, Activity mActivity, IManagerReportListView mViews) {
        super(mContext, mActivity, mViews);
    }

    public ReportListAdapter adapter;
    private ArrayList<ItemInfo> data;

    public void initData() {
        data = new ArrayList<>();
        adapter = new ReportListAdapter(mContext, data, itemClickListener, itemLongClickListener);
    }

    public void getData() {
        // The list is filled synchronously, so finish_load can follow at once. Repeated calls
        // append the whole menu again.
        parseResult();
        mView.finish_load();
    }

    /**
     * Left empty because nothing here is queued in retryList.
     */
    @Override
    protected void retryOnSessionTimeOut() {

    }

    /**
     * recordType is passed through unchanged; the other three values are gathered from the device
     * and the local login table.
     */
    public void setBuriedPoint(String recordType) {
        // The network type and provider are read fresh on every call instead of being cached.
        String net_work_type = NetWorkUtils.getCurrentNetworkType(mContext);
        String iMode = NetWorkUtils.getProvider(mContext);
        //查询用户的system
        Cursor cursor = LoginDao.query(mContext, AppInfoUtils.getInstance().getString("user_name"));
        // Stays empty when the stored user name has no row in the login table.
        String terminal = "";
        if (cursor != null && cursor.moveToFirst()) {
            // Only the first matching row's "system" column is used.
            terminal = cursor.getString(cursor.getColumnIndex("system"));
        }
        // The cursor is closed whether or not a row was found, as long as the query returned one.
        if (cursor != null) {
            cursor.close();
        }
        GlobalModel.setBuriedPoint(net_work_type, recordType, terminal, iMode, this);
    }

    /**
     * Inherits the base success handling; no view update follows the event call.
     */
    @Override
    public void onSuccess(Object result) {
        super.onSuccess(result);
    }

    /**
     * 构建报表列表项
     */
    private void parseResult() {
        ItemInfo itemInfo = new ItemInfo();
        itemInfo.type = 1;
        data.add(itemInfo);

        itemInfo = new ItemInfo();
        // Each report's value is a numeric string kept exactly as written. Display order comes
        // from the order of these blocks, not from the numbers, so "27" follows "23" and "24"
        // follows "31".
        itemInfo.title = "年度实收产值-总部经理";
        itemInfo.value = "18";
        itemInfo.type = 2;
        data.add(itemInfo);

        itemInfo = new ItemInfo();
        itemInfo.title = "月度实收产值-总部经理";
        itemInfo.value = "19";
        itemInfo.type = 2;
        data.add(itemInfo);

        itemInfo = new ItemInfo();
        itemInfo.title = "当天实收产值-总部经理";
        itemInfo.value = "20";
        itemInfo.type = 2;
        data.add(itemInfo);

        itemInfo = new ItemInfo();
        itemInfo.title = "年度开锁产值-总部经理";
        itemInfo.value = "21";
        itemInfo.type = 2;
        data.add(itemInfo);

        itemInfo = new ItemInfo();
        itemInfo.title = "月度开锁产值-总部经理";
        itemInfo.value = "22";
        itemInfo.type = 2;
        data.add(itemInfo);

        itemInfo = new ItemInfo();
        itemInfo.title = "当天开锁产值-总部经理";
        itemInfo.value = "23";
        itemInfo.type = 2;
        data.add(itemInfo);

        itemInfo = new ItemInfo();
        itemInfo.title = "年度开票产值-总部经理";
        itemInfo.value = "27";
        itemInfo.type = 2;
        data.add(itemInfo);

        itemInfo = new ItemInfo();
        itemInfo.title = "月度开票产值-总部经理";
        itemInfo.value = "28";
        itemInfo.type = 2;
        data.add(itemInfo);

        itemInfo = new ItemInfo();
        itemInfo.title = "当天开票产值-总部经理";
        itemInfo.value = "29";
        itemInfo.type = 2;
        data.add(itemInfo);

        itemInfo = new ItemInfo();
        itemInfo.title = "当年三线管控-总部经理";
        itemInfo.value = "30";
        itemInfo.type = 2;
        data.add(itemInfo);

        itemInfo = new ItemInfo();
        itemInfo.title = "当月三线管控-总部经理";
        itemInfo.value = "31";
        itemInfo.type = 2;
        data.add(itemInfo);


        itemInfo = new ItemInfo();
        // From here on the rows have titles that end in "-销售经理" or have no role suffix. They start
        // with values "24" and "25", which are listed after "31".
        itemInfo.title = "当年实收产值-销售经理";
        itemInfo.value = "24";
        itemInfo.type = 2;
        data.add(itemInfo);

        itemInfo = new ItemInfo();
        itemInfo.title = "月度实收产值-销售经理";
        itemInfo.value = "25";
        itemInfo.type = 2;
        data.add(itemInfo);

        itemInfo = new ItemInfo();
        itemInfo.title = "销售欠款排行表";
        itemInfo.value = "26";
        itemInfo.type = 2;
        data.add(itemInfo);

        itemInfo = new ItemInfo();
        // These last six rows carry the single-digit values "4" through "9" in ascending order.
        itemInfo.title = "当月新建档数量排行表";
        itemInfo.value = "4";
        itemInfo.type = 2;
        data.add(itemInfo);

        itemInfo = new ItemInfo();
        itemInfo.title = "当日产值排行表";
        itemInfo.value = "5";
        itemInfo.type = 2;
        data.add(itemInfo);
        itemInfo = new ItemInfo();
        itemInfo.title = "当月产值排行表";
        itemInfo.value = "6";
        itemInfo.type = 2;
        data.add(itemInfo);

        itemInfo = new ItemInfo();
        itemInfo.title = "当年产值排行表";
        itemInfo.value = "7";
        itemInfo.type = 2;
        data.add(itemInfo);

        itemInfo = new ItemInfo();
        itemInfo.title = "当月分支拜访次数排行表";
        itemInfo.value = "8";
        itemInfo.type = 2;
        data.add(itemInfo);

        itemInfo = new ItemInfo();
        itemInfo.title = "当月分支拜访家数排行表";
        itemInfo.value = "9";
        itemInfo.type = 2;
        data.add(itemInfo);
    }
}
