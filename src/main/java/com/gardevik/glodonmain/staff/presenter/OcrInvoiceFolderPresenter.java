/*
 * Presenter for choosing the yxzgl value (a folder name) of the invoices passed in the Intent.
 * getData loads the user's yxzgl names, and onSuccess turns them into ItemInfo rows with only the
 * first one toggled. addFolder, getSelect and clearAll work on those toggles. save sends
 * fpid/fplx/yxzgl for every invoice through updateInvoice, and delete sends fpid/fplx through
 * deleteInvoice. curType records which of these ran, so a base result can be reported as a save or
 * a delete. retryList holds the last request type for retryOnSessionTimeOut.
 */
package com.gardevik.glodonmain.staff.presenter;

import android.app.Activity;
import android.content.Context;

import com.gardevik.api.db.bean.ItemInfo;
import com.gardevik.api.db.bean.OcrInvoiceInfo;
import com.gardevik.api.request.OcrInvoiceFolderResult;
import com.gardevik.api.result.OcrInvoiceBaseResult;
import com.gardevik.glodonmain.MainApplication;
import com.gardevik.glodonmain.base.AbsListPresenter;
import com.gardevik.glodonmain.model.OCRInvoiceModel;
import com.gardevik.glodonmain.staff.view.adapter.InvoiceFolderItemAdapter;
import com.gardevik.glodonmain.staff.view.viewImp.IOcrInvoiceFolderView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

public class OcrInvoiceFolderPresenter extends AbsListPresenter<IOcrInvoiceFolderView> {
    private final int GET_LIST = 1;
    private final int UPDATE = 2;
    private final int DELETE = 3;
    private ArrayList<ItemInfo> data;
    public InvoiceFolderItemAdapter adapter;
    public ArrayList<OcrInvoiceInfo> invoiceData;
    private ArrayList<Map<String, String>> datas;
    /**
     * Set by getData, save and delete. onSuccess only checks it for DELETE.
     */
    private int curType;
    public boolean isChange;

    public OcrInvoiceFolderPresenter(Context mContext, Activity mActivity, IOcrInvoiceFolderView mView) {
        super(mContext, mActivity, mView);
        invoiceData = (ArrayList<OcrInvoiceInfo>) mActivity.getIntent().getSerializableExtra("value_info");
        // Defaults to false when the extra is absent.
        isChange = mActivity.getIntent().getBooleanExtra("is_change", false);
    }

    public void initData() {
        data = new ArrayList<>();
        adapter = new InvoiceFolderItemAdapter(mContext, data, itemClickListener, itemLongClickListener);
    }

    /**
     * The rows are cleared before the request, and the adapter is not notified until the answer
     * arrives.
     */
    public void getData() {
        if (retryList == null) {
            retryList = new LinkedList<>();
        }
        retryList.clear();
        curType = GET_LIST;
        retryList.add(GET_LIST);
        data.clear();
        OCRInvoiceModel.getInvoiceYxzglList(MainApplication.userInfo.empl_name, "0", this);
    }

    /**
     * Every invoice gets the same yxzgl: two invoices and "A" give two maps, each with yxzgl "A".
     * A null invoiceData sends nothing and leaves retryList as it was.
     */
    public void save(String yxzgl) {
        datas = new ArrayList<>();
        if (invoiceData != null) {
            for (OcrInvoiceInfo infoData : invoiceData) {
                Map<String, String> map = new HashMap<>();
                map.put("fpid", infoData.getFpid());
                map.put("fplx", infoData.getFplx());
                map.put("yxzgl", yxzgl);
                datas.add(map);
            }

            if (retryList == null) {
                retryList = new LinkedList<>();
            }
            retryList.clear();
            curType = UPDATE;
            retryList.add(UPDATE);
            OCRInvoiceModel.updateInvoice(datas, this);
        }
    }

    public void delete() {
        datas = new ArrayList<>();
        // Iterates invoiceData with no null check, so the "value_info" extra must have been
        // present.
        for (OcrInvoiceInfo infoData : invoiceData) {
            Map<String, String> map = new HashMap<>();
            map.put("fpid", infoData.getFpid());
            map.put("fplx", infoData.getFplx());
            datas.add(map);
        }

        if (retryList == null) {
            retryList = new LinkedList<>();
        }
        retryList.clear();
        curType = DELETE;
        retryList.add(DELETE);
        OCRInvoiceModel.deleteInvoice(datas, this);
    }

    /**
     * The new row is toggled on without clearing the others. Unless clearAll ran first, an earlier
     * toggled row still wins in getSelect: rows [X on, Y] plus addFolder("Z") give "X".
     */
    public void addFolder(String name) {
        ItemInfo itemInfo = new ItemInfo();
        itemInfo.title = name;
        itemInfo.toggle = true;
        data.add(itemInfo);
    }

    /**
     * Returns the first toggled title in list order, or null when no row is toggled or the list is
     * empty.
     */
    public String getSelect() {
        for (ItemInfo info : data) {
            if (info.toggle) {
                return info.title;
            }
        }
        return null;
    }

    public void clearAll() {
        for (ItemInfo info : data) {
            info.toggle = false;
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void retryOnSessionTimeOut() {
        if (retryList != null && retryList.size() > 0) {
            do {
                // Each entry unboxes to int, so only the type constants may be queued.
                int type = (Integer) retryList.pollFirst();
                if (type == GET_LIST) {
                    OCRInvoiceModel.getInvoiceYxzglList(MainApplication.userInfo.empl_name, "0", this);
                } else if (type == UPDATE) {
                    OCRInvoiceModel.updateInvoice(datas, this);
                } else if (type == DELETE) {
                    OCRInvoiceModel.deleteInvoice(datas, this);
                }
            } while (retryList.size() > 0);
        }
    }

    @Override
    public void onSuccess(Object object) {
        super.onSuccess(object);
        if (object instanceof OcrInvoiceFolderResult) {
            OcrInvoiceFolderResult result = (OcrInvoiceFolderResult) object;
            if (result.getData().getYxzgls() != null) {
                for (int pos = 0; pos < result.getData().getYxzgls().size(); pos++) {
                    String name = result.getData().getYxzgls().get(pos);
                    ItemInfo itemInfo = new ItemInfo();
                    // Only position 0 starts toggled, which makes the first name returned by the
                    // server the default choice.
                    itemInfo.toggle = pos == 0;
                    itemInfo.title = name;
                    data.add(itemInfo);
                }
            }
            // The view is told of success even when the result holds no names.
            mView.onSuccess();
        } else if (object instanceof OcrInvoiceBaseResult) {
            if (curType == DELETE) {
                mView.deleteSuccess();
            } else {
                mView.saveSuccess();
            }
        }
    }
}
