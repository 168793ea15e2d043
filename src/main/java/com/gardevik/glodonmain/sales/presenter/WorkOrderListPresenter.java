/*
 * Loads work orders 20 at a time, page by page, and appends each page to the list that the adapter
 * shows. page_num is the page requested and loaded_page_num is the last page that arrived.
 * onRefresh resets both values and clears the list, while onLoadMore asks for the page after the
 * last one loaded. A page that comes back empty sets isAll. Each getData leaves one marker in
 * retryList so that a session timeout requests the current page again.
 */
package com.gardevik.glodonmain.sales.presenter;

import android.app.Activity;
import android.content.Context;

import com.gardevik.api.db.bean.WorkOrderInfo;
import com.gardevik.api.result.WorkOrderListResult;
import com.gardevik.glodonmain.base.AbsListPresenter;
import com.gardevik.glodonmain.model.WorkOrderModel;
import com.gardevik.glodonmain.sales.view.adapter.WorkOrderListAdapter;
import com.gardevik.glodonmain.sales.view.viewImp.IWorkOrderListView;

import java.util.ArrayList;
import java.util.LinkedList;

/**
 * 工单管理 工单列表
 */
public class WorkOrderListPresenter extends AbsListPresenter<IWorkOrderListView> {

    private ArrayList<WorkOrderInfo> data;

    /**
     * One-based page to request next.
     */
    private int page_num = 1;

    /**
     * 0 means no page has arrived yet since the last refresh.
     */
    private int loaded_page_num = 0;

    /**
     * Becomes true on the first empty page; only onRefresh sets it back to false.
     */
    public boolean isAll = false;

    public WorkOrderListAdapter adapter;

    public WorkOrderListPresenter(Context context, Activity activity, IWorkOrderListView mViews) {
        super(context, activity, mViews);
    }

    @Override
    protected void retryOnSessionTimeOut() {
        if (retryList != null && retryList.size() > 0) {
            do {
                Object object = retryList.pollFirst();
                // getData stores WorkOrderModel.class, whose getClass() is Class.class, the same
                // as the right side, so that marker always matches and the current page_num is
                // requested again.
                if (object.getClass().equals(WorkOrderModel.class.getClass())) {
                    WorkOrderModel.getWorkOrderList("", "", 20, page_num, this);
                }
            } while (retryList.size() > 0);
        }
    }

    @Override
    public void onSuccess(Object o) {
        super.onSuccess(o);
        if (o instanceof WorkOrderListResult) {
            WorkOrderListResult result = (WorkOrderListResult) o;

            // listdata must not be null. Example: pages 1 and 2 return 20 rows each and page 3
            // returns 0, so isAll becomes true, loaded_page_num becomes 3 and the next onLoadMore
            // asks for page 4.
            if (result.listdata.size() == 0) {
                isAll = true;
            }

            // Pages are appended and never replaced; only onRefresh clears the list.
            data.addAll(result.listdata);
            loaded_page_num = page_num;

            mView.finish_load();
        }
    }

    /**
     * Must run before onRefresh, which calls data.clear().
     */
    public void initData() {
        data = new ArrayList<>();

        adapter = new WorkOrderListAdapter(mContext, data, itemClickListener, itemLongClickListener);
    }

    public void getData() {
        if (retryList == null) {
            retryList = new LinkedList<>();
        }
        retryList.clear();
        retryList.add(WorkOrderModel.class);

        WorkOrderModel.getWorkOrderList("", "", 20, page_num, this);
    }

    public void onRefresh() {
        this.page_num = 1;
        this.loaded_page_num = 0;
        // Cleared before getData so that page 1 lands in an empty list instead of after the old
        // rows.
        this.data.clear();
        this.isAll = false;
        getData();
    }

    public void onLoadMore() {
        // The next page follows the last page that loaded, so a failed page is asked for again.
        this.page_num = this.loaded_page_num + 1;
        getData();
    }

}
