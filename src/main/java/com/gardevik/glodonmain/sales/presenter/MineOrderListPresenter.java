/*
 * Pages the orders of one kind, taken from the intent's "title", twenty per page, and passes that
 * title to the adapter as its type. onRefresh and onLoadMore keep the page counters in the same
 * way as the other list presenters, and retryList holds OrderModel's class so the current page can
 * be sent again. removItem drops the row at cur_position, which the caller sets beforehand.
 */
package com.gardevik.glodonmain.sales.presenter;

import android.app.Activity;
import android.content.Context;

import com.gardevik.api.db.bean.OrderInfo;
import com.gardevik.api.result.OrderListResult;
import com.gardevik.glodonmain.base.AbsListPresenter;
import com.gardevik.glodonmain.model.OrderModel;
import com.gardevik.glodonmain.sales.view.adapter.MineOrderListAdapter;
import com.gardevik.glodonmain.sales.view.viewImp.IMineOrderListView;

import java.util.ArrayList;
import java.util.LinkedList;

public class MineOrderListPresenter extends AbsListPresenter<IMineOrderListView> {
    private ArrayList<OrderInfo> data;
    /**
     * page_num is the page being asked for; loaded_page_num is the last page that returned rows.
     */
    private int page_num = 1;
    private int loaded_page_num = 0;

    public MineOrderListAdapter adapter;

    public int cur_position;

    public boolean isBIM;

    public String title;

    public MineOrderListPresenter(Context context, Activity activity, IMineOrderListView viewImp) {
        super(context, activity, viewImp);

        isBIM = activity.getIntent().getBooleanExtra("is_bim", false);
        title = activity.getIntent().getStringExtra("title");
    }

    @Override
    protected void retryOnSessionTimeOut() {
        if (retryList != null && retryList.size() > 0)
            do {
                // Each entry is cast to Class. A null entry is skipped, and one with OrderModel's
                // simple name sends the request for page_num again.
                Class object = (Class) retryList.pollFirst();
                if (object != null && object.getSimpleName().equals(OrderModel.class.getSimpleName())) {
                    OrderModel.getOrderList(title, null, 20, page_num, this);
                }
            } while (retryList.size() > 0);
    }

    @Override
    public void onSuccess(Object object) {
        super.onSuccess(object);
        if (object instanceof OrderListResult) {
            OrderListResult result = (OrderListResult) object;

            // Whether rows arrived is decided by the reply's size field, not by the length of
            // listdata.
            if (result.size > 0) {
                data.addAll(result.listdata);
                loaded_page_num = page_num;
                mView.finish_load();
            } else if (result.size == 0 || page_num > 1) {
                mView.OnLoadComplete();
            }
        }
    }

    /**
     * Removes the row at cur_position. An index outside the list throws, and the catch prints the
     * error and leaves the list unchanged.
     */
    public void removItem() {
        try {
            data.remove(cur_position);
            adapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void initData() {
        data = new ArrayList<OrderInfo>();

        adapter = new MineOrderListAdapter(mContext, data, itemClickListener, itemLongClickListener);

        adapter.setType(title);
    }

    public void getData() {
        if (retryList == null)
            retryList = new LinkedList<Object>();
        retryList.clear();
        retryList.add(OrderModel.class);

        OrderModel.getOrderList(title, null, 20, page_num, this);
    }

    public void onRefresh() {
        page_num = 1;
        loaded_page_num = 0;
        data.clear();

        getData();
    }

    public void onLoadMore() {
        // For example, once page 2 has loaded this asks for page 3. After an empty reply it asks
        // for the same page again.
        page_num = loaded_page_num + 1;

        getData();
    }
}
