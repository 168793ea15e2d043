/*
 * Pages through the activity list, 20 items per request, into a list shown by an
 * ActivityListAdapter. initData must run first to create the shared list and adapter. onRefresh
 * clears the list and starts again at page 1, and onLoadMore asks for the page after the last one
 * that returned items. A non-empty page is appended and ends the load, while an empty page tells
 * the view there is no more. The "form_detail" intent flag, which defaults to false, is kept for
 * the view.
 */
package com.gardevik.glodonmain.staff.presenter;

import android.app.Activity;
import android.content.Context;

import com.gardevik.api.db.bean.ActivityInfo;
import com.gardevik.api.result.ActivityListResult;
import com.gardevik.glodonmain.base.AbsListPresenter;
import com.gardevik.glodonmain.model.ActivityModel;
import com.gardevik.glodonmain.staff.view.adapter.ActivityListAdapter;
import com.gardevik.glodonmain.staff.view.viewImp.IActivityListView;

import java.util.ArrayList;
import java.util.LinkedList;

public class ActivityListPresenter extends AbsListPresenter<IActivityListView> {
    public boolean form_detail;
    private ArrayList<ActivityInfo> data;
    public ActivityListAdapter adapter;
    private int page;
    private int loadedPage;

    public ActivityListPresenter(Context context, Activity activity, IActivityListView mViews) {
        super(context, activity, mViews);
        form_detail = activity.getIntent().getBooleanExtra("form_detail", false);
        // Pages are 1-based. onRefresh resets to 1 and onLoadMore asks for the page after the last
        // one that loaded.
        page = 1;
    }

    public void initData() {
        data = new ArrayList<>();
        adapter = new ActivityListAdapter(mContext, data, itemClickListener, itemLongClickListener);
    }

    public void getData() {
        if (retryList == null)
            retryList = new LinkedList<>();
        retryList.clear();
        retryList.add(ActivityModel.class);
        ActivityModel.getActivityList(20, page, this);
    }

    public void onRefresh() {
        data.clear();
        page = 1;
        loadedPage = 0;
        getData();
    }

    public void onLoadMore() {
        // After pages 1 and 2 load, loadedPage is 2, so this asks for page 3. If page 3 comes back
        // empty, loadedPage stays 2 and the next call asks for page 3 again.
        page = loadedPage + 1;
        getData();
    }

    @Override
    public void onSuccess(Object obj) {
        super.onSuccess(obj);
        if (obj instanceof ActivityListResult) {
            ActivityListResult result = (ActivityListResult) obj;
            if (result.listdata.size() > 0) {
                data.addAll(result.listdata);
                // loadedPage advances only when items arrive, which keeps onLoadMore from skipping
                // a page.
                loadedPage = page;
                mView.finish_load();
            } else {
                // An empty page leaves the list and loadedPage unchanged.
                mView.onLoadComplete();
            }
        }
    }

    @Override
    protected void retryOnSessionTimeOut() {
        if (retryList != null && retryList.size() > 0) {
            do {
                Object obj = retryList.pollFirst();
                if (ActivityModel.class.equals(obj)) {
                    // The retry reads the current page field, so it repeats the page that timed
                    // out.
                    ActivityModel.getActivityList(20, page, this);
                }
            } while (retryList.size() > 0);
        }
    }
}
