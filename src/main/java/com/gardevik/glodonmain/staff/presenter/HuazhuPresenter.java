/*
 * Pages through Huazhu entries 20 at a time through ScheduleModel, appends each page that returns
 * rows to a list shown by HuazhuListAdapter, and tracks which items are selected. page is the page
 * being requested. loadedPage moves forward only when a page adds rows, so onLoadMore always asks
 * for the page after the last one that loaded. onRefresh clears the list, resets both counters and
 * loads page 1. initData must run before any other method, since they all use its list and
 * adapter.
 */
package com.gardevik.glodonmain.staff.presenter;

import android.app.Activity;
import android.content.Context;

import com.gardevik.api.db.bean.HuazhuInfo;
import com.gardevik.api.result.HuazhuListResult;
import com.gardevik.glodonmain.base.AbsListPresenter;
import com.gardevik.glodonmain.model.ScheduleModel;
import com.gardevik.glodonmain.staff.view.adapter.HuazhuListAdapter;
import com.gardevik.glodonmain.staff.view.viewImp.IHuazhuView;

import java.util.ArrayList;
import java.util.LinkedList;

public class HuazhuPresenter extends AbsListPresenter<IHuazhuView> {
    private ArrayList<HuazhuInfo> data;
    public HuazhuListAdapter adapter;
    private int page = 1;
    /**
     * Last page whose results were added to the list; 0 when none.
     */
    private int loadedPage = 0;

    public HuazhuPresenter(Context context, Activity activity, IHuazhuView mViews) {
        super(context, activity, mViews);
    }

    public void initData() {
        data = new ArrayList<HuazhuInfo>();
        adapter = new HuazhuListAdapter(mContext, data, itemClickListener, itemLongClickListener);
    }

    public void getData() {
        if (retryList == null) {
            retryList = new LinkedList<>();
        }
        retryList.clear();
        retryList.add(ScheduleModel.class);
        // Each request asks for 20 entries from the page currently held in page.
        ScheduleModel.getHuazhuInfo(20, page, this);
    }

    public void clearSelect() {
        for (int i = 0; i < data.size(); i++) {
            data.get(i).setSelect(false);
            // Each row is refreshed on its own, so rows whose selection did not change are redrawn
            // too.
            adapter.notifyItemChanged(i);
        }
    }

    public ArrayList<HuazhuInfo> getSelect() {
        ArrayList<HuazhuInfo> list = new ArrayList<>();
        for (HuazhuInfo item : data
                ) {
            if (item.isSelect()) {
                list.add(item);
            }
        }
        return list;
    }

    public void onRefresh() {
        data.clear();
        // loadedPage must go back to 0 as well, or the next onLoadMore would skip ahead of page 1.
        page = 1;
        loadedPage = 0;
        getData();
    }

    public void onLoadMore() {
        // The next page follows the last page that loaded, so a failed page is asked for again.
        page = loadedPage + 1;
        getData();
    }

    @Override
    protected void retryOnSessionTimeOut() {
        if (retryList != null && retryList.size() > 0) {
            Class retryRequest;
            do {
                retryRequest = (Class) this.retryList.pollFirst();
                if (retryRequest != null && retryRequest.getSimpleName().equalsIgnoreCase(ScheduleModel.class.getSimpleName())) {

                    // The retry reuses the current page value, so it asks for the same page as the
                    // request that timed out.
                    ScheduleModel.getHuazhuInfo(20, page, this);
                }
            } while (this.retryList.size() > 0);
        }

    }


    @Override
    public void onSuccess(Object obj) {
        super.onSuccess(obj);
        if (obj instanceof HuazhuListResult) {
            HuazhuListResult result = (HuazhuListResult) obj;
            if (result.isStatus()) {
                if (result.listdata != null && result.listdata.size() > 0) {
                    data.addAll(result.listdata);
                    // Only a page that adds rows moves loadedPage, which keeps onLoadMore's next
                    // page number in step.
                    loadedPage = page;
                    mView.finish_load();
                } else {
                    // A page with no rows signals OnLoadComplete, with one exception: on page 1
                    // with a positive size, the view gets no call.
                    if (result.size > 0) {
                        if (page > 1) {

                            mView.OnLoadComplete();
                        }
                    } else {

                        mView.OnLoadComplete();
                    }
                }
            } else {
                // A false status leaves the list and loadedPage unchanged and passes the server
                // message to the view.
                mView.onFailed(result.getMessage());
            }

        }

    }
}
