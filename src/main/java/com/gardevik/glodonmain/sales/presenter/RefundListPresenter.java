/*
 * Loads the refund list page by page, 20 entries per request, into a list shared with the adapter.
 * cur_type picks the query: TYPE_MINE filters by the user name stored in AppInfoUtils with one
 * status string, while any other value asks for all users with another status string. onRefresh
 * restarts at page 1, onLoadMore asks for the page after the last one loaded, and onSuccess
 * appends each page and tells the view whether entries came back.
 */
package com.gardevik.glodonmain.sales.presenter;

import android.app.Activity;
import android.content.Context;

import com.gardevik.api.db.bean.RefundInfo;
import com.gardevik.api.result.RefundListResult;
import com.gardevik.common.AppInfoUtils;
import com.gardevik.glodonmain.base.AbsListPresenter;
import com.gardevik.glodonmain.model.RefundModel;
import com.gardevik.glodonmain.sales.view.adapter.RefundListAdapter;
import com.gardevik.glodonmain.sales.view.viewImp.IRefundListView;

import java.util.ArrayList;
import java.util.LinkedList;

public class RefundListPresenter extends AbsListPresenter<IRefundListView> {

    public static final int TYPE_MINE = 1;
    public static final int TYPE_ALL = 2;
    /**
     * Starts at 0, so unless set to TYPE_MINE the all-users query is used.
     */
    public int cur_type;
    public RefundListAdapter adapter;
    private ArrayList<RefundInfo> data;
    /**
     * page_num is the page being requested; loaded_page is the last page that came back, 0 before
     * any.
     */
    private int page_num;
    private int loaded_page;

    public RefundListPresenter(Context context, Activity activity, IRefundListView views) {
        super(context, activity, views);
        page_num = 1;
    }

    @Override
    protected void retryOnSessionTimeOut() {
        if (retryList != null && retryList.size() > 0) {
            do {
                Object object = retryList.pollFirst();
                // RefundModel.class is the only marker this presenter queues, and it stands for a
                // list request.
                if (RefundModel.class.equals(object)) {
                    if (cur_type == TYPE_MINE) {
                        RefundModel.getRefundList(20, page_num, AppInfoUtils.getInstance().getString("user_name"), "待销售确认", "", this);
                    } else {
                        RefundModel.getRefundList(20, page_num, "", "待销售认领", "", this);
                    }
                }
            } while (retryList.size() > 0);
        }
    }

    public void initData() {
        data = new ArrayList<>();
        adapter = new RefundListAdapter(mContext, data, itemClickListener, itemLongClickListener);
    }

    public void getData() {
        if (retryList == null) {
            retryList = new LinkedList<>();
        }
        // The queue is cleared first, so only this request is replayed.
        retryList.clear();
        retryList.add(RefundModel.class);

        if (cur_type == TYPE_MINE) {
            RefundModel.getRefundList(20, page_num, AppInfoUtils.getInstance().getString("user_name"), "待销售确认", "", this);
        } else {
            RefundModel.getRefundList(20, page_num, "", "待销售认领", "", this);
        }
    }

    public void onRefresh() {
        page_num = 1;
        loaded_page = 0;
        data.clear();
        getData();
    }


    public void onLoadMore() {
        // The next page follows the last page that loaded, so a failed page is asked for again.
        page_num = loaded_page + 1;
        getData();
    }

    @Override
    public void onSuccess(Object o) {
        super.onSuccess(o);
        if (o instanceof RefundListResult) {
            RefundListResult result = (RefundListResult) o;
            // Recorded even when the page is empty.
            loaded_page = page_num;
            if (result.size > 0) {
                data.addAll(result.listdata);
                mView.finish_load();
            } else if (result.size == 0 || page_num > 1) {
                mView.OnLoadComplete();
            }
        }

    }
}
