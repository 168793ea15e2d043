/*
 * Loads travel feedback records twenty at a time into a list shared with TravelFeedBackAdapter.
 * page is the page requested and loadedPage the last one that returned rows. getData records a
 * marker in retryList so retryOnSessionTimeOut can resend the current page. initData must run
 * first, because refresh and results both use data.
 */
package com.gardevik.glodonmain.staff.presenter;

import android.app.Activity;
import android.content.Context;

import com.gardevik.api.db.bean.TravelFeedbackInfo;
import com.gardevik.api.result.TravelFeedbackListResult;
import com.gardevik.glodonmain.base.AbsListPresenter;
import com.gardevik.glodonmain.model.ScheduleModel;
import com.gardevik.glodonmain.model.TravelModel;
import com.gardevik.glodonmain.staff.view.adapter.TravelFeedBackAdapter;
import com.gardevik.glodonmain.staff.view.viewImp.ITravelFeedbackListView;

import java.util.ArrayList;
import java.util.LinkedList;

public class TravelFeedbackListPresenter extends AbsListPresenter<ITravelFeedbackListView> {
    private int page = 1;
    private int loadedPage = 0;
    private ArrayList<TravelFeedbackInfo> data;
    public TravelFeedBackAdapter adapter;

    public TravelFeedbackListPresenter(Context context, Activity activity, ITravelFeedbackListView mViews) {
        super(context, activity, mViews);
    }

    public void initData() {
        data = new ArrayList<>();
        adapter = new TravelFeedBackAdapter(mContext, data, itemClickListener, itemLongClickListener);
    }

    public void getData() {
        if (retryList == null) {
            retryList = new LinkedList<>();
        }
        retryList.clear();
        // ScheduleModel.class serves only as the marker that retryOnSessionTimeOut compares
        // against; the request itself goes through TravelModel.
        retryList.add(ScheduleModel.class);
        TravelModel.getFeedbackList(20, page, this);
    }

    public void onRefresh() {
        page = 1;
        loadedPage = 0;
        // Emptied before the request so the first page replaces the old rows.
        data.clear();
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
            do {
                Object object = retryList.pollFirst();
                // The marker is the same Class object that getData queued, so equals matches and
                // the current page is fetched again.
                if (object.equals(ScheduleModel.class)) {
                    TravelModel.getFeedbackList(20, page, this);
                }
            } while (retryList.size() > 0);
        }
    }

    @Override
    public void onSuccess(Object o) {
        super.onSuccess(o);
        if (o instanceof TravelFeedbackListResult) {
            TravelFeedbackListResult result = (TravelFeedbackListResult) o;
            // An empty page leaves loadedPage as it is and tells the view there is nothing more to
            // load, so the next onLoadMore asks for the same page again.
            if (result.listdata.size() > 0) {
                data.addAll(result.listdata);
                loadedPage = page;
                mView.finish_load();
            } else {
                mView.OnLoadComplete();
            }
        }
    }
}
