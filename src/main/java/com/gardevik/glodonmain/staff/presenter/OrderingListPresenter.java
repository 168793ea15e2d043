/*
 * Shows a paged list of bookings. getData requests pages of 20, and onSuccess appends each
 * non-empty page to the list shared with the adapter and records it as loaded. onRefresh and
 * onLoadMore choose the page number, and a session timeout replays the page request.
 */
package com.gardevik.glodonmain.staff.presenter;

import android.app.Activity;
import android.content.Context;

import com.gardevik.api.db.bean.BookingInfo;
import com.gardevik.api.result.BookingListResult;
import com.gardevik.glodonmain.base.AbsListPresenter;
import com.gardevik.glodonmain.model.RestaurantModel;
import com.gardevik.glodonmain.staff.view.adapter.OrderingListAdapter;
import com.gardevik.glodonmain.staff.view.viewImp.IORderingListView;

import java.util.ArrayList;
import java.util.LinkedList;

public class OrderingListPresenter extends AbsListPresenter<IORderingListView> {
    public OrderingListAdapter adapter;
    private ArrayList<BookingInfo> data;
    /**
     * page_num is the page being requested. loaded_page is the last page that returned rows, and 0
     * before any.
     */
    private int page_num = 1;
    private int loaded_page = 0;
    public OrderingListPresenter(Context context, Activity activity, IORderingListView mViews) {
        super(context, activity, mViews);
    }

    public void initData() {
        data = new ArrayList<>();
        adapter = new OrderingListAdapter(mContext, data, itemClickListener, itemLongClickListener);
    }

    public void getData() {
        if (retryList == null) retryList = new LinkedList<>();
        retryList.clear();
        retryList.add(RestaurantModel.class);
        RestaurantModel.getBookList(null,null,null,null,20,page_num,this);
    }

    /**
     * Goes back to page 1 and empties the shared list before asking, so the adapter starts over.
     */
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
        // A page with rows is appended and becomes loaded_page; page 3 returning 20 rows, for
        // example, sets loaded_page to 3. An empty page ends loading. The page_num>1 test only
        // matters for a negative size, where page 1 calls neither view method.
        if (o instanceof BookingListResult){
            BookingListResult result = (BookingListResult) o;
            if (result.size > 0){
                data.addAll(result.listdata);
                loaded_page = page_num;
                mView.finish_load();
            }else if (result.size == 0 || (page_num>1)){
                mView.OnLoadComplete();
            }
        }
    }

    @Override
    protected void retryOnSessionTimeOut() {
        if (retryList != null && retryList.size() > 0) {
            do {
                Object object = retryList.pollFirst();
                // Both sides of this comparison are java.lang.Class, so the RestaurantModel.class
                // entry queued by getData matches. The request is then resent with the current
                // page_num.
                if (object.getClass().equals(RestaurantModel.class.getClass())){
                    RestaurantModel.getBookList(null,null,null,null,20,page_num,this);
                }
            } while (retryList.size() > 0);
        }
    }
}
