/*
 * Loads the user's assets in three categories, numbered 1 to 3, into one shared list for
 * AssetListAdapter. getData() starts with category 1. Each successful response appends its items
 * and, based on cur_type, requests the next category. After category 3 the view is told to finish
 * loading. Each request puts its category number in retryList so that a session timeout can send
 * that request again.
 */
package com.gardevik.glodonmain.staff.presenter;

import android.app.Activity;
import android.content.Context;

import com.gardevik.api.db.bean.AssetsInfo;
import com.gardevik.api.result.AssetsListResult;
import com.gardevik.glodonmain.base.AbsListPresenter;
import com.gardevik.glodonmain.model.AssetsModel;
import com.gardevik.glodonmain.staff.view.adapter.AssetListAdapter;
import com.gardevik.glodonmain.staff.view.viewImp.IAssetListView;

import java.util.ArrayList;
import java.util.LinkedList;

public class AssetListPresenter extends AbsListPresenter<IAssetListView> {

    public AssetListAdapter adapter;
    private ArrayList<AssetsInfo> data;
    /**
     * Records which category the pending request is for; onSuccess uses it both to tag the
     * returned items and to choose the next request.
     */
    private int cur_type;

    public AssetListPresenter(Context context, Activity activity, IAssetListView mViews) {
        super(context, activity, mViews);
    }

    public void initData() {
        data = new ArrayList<>();
        // The adapter holds the same list that onSuccess appends to, so initData() must run before
        // any data arrives.
        adapter = new AssetListAdapter(mContext, data, itemClickListener, itemLongClickListener);
    }

    public void getData() {
        getNoServiceData();
    }

    private void getNoServiceData() {
        cur_type = 1;
        if (retryList == null) {
            retryList = new LinkedList<>();
        }
        retryList.clear();
        // The category number itself is the retry entry; retryOnSessionTimeOut sends it back to
        // getAssetsList unchanged.
        retryList.add(cur_type);
        AssetsModel.getAssetsList(cur_type, "", "", "", this);
    }

    private void getServiceData() {
        cur_type = 2;
        if (retryList == null) {
            retryList = new LinkedList<>();
        }
        retryList.clear();
        retryList.add(cur_type);
        AssetsModel.getAssetsList(cur_type, "", "", "", this);
    }

    private void getPartsData() {
        cur_type = 3;
        if (retryList == null) {
            retryList = new LinkedList<>();
        }
        retryList.clear();
        retryList.add(cur_type);
        AssetsModel.getAssetsList(cur_type, "", "", "", this);
    }

    @Override
    protected void retryOnSessionTimeOut() {
        if (retryList != null && retryList.size() > 0) {
            do {
                // cur_type is not changed on retry, so the replayed response is still tagged and
                // chained under the category that timed out.
                Integer object = (Integer) retryList.pollFirst();
                AssetsModel.getAssetsList(object, "", "", "", this);
            } while (retryList.size() > 0);
        }
    }

    @Override
    public void onSuccess(Object o) {
        super.onSuccess(o);
        if (o instanceof AssetsListResult) {
            AssetsListResult result = (AssetsListResult) o;
            if (result.listdata != null && result.listdata.size() > 0) {
                for (int i = 0; i < result.listdata.size(); i++) {
                    AssetsInfo info = result.listdata.get(i);
                    info.setType(cur_type);
                    // Only the first item of each category shows its label, so each category gets
                    // one header. For example, three services give true, false, false.
                    if (i == 0) {
                        info.setShowLabel(true);
                    } else {
                        info.setShowLabel(false);
                    }
                }
                // Items are appended, never replaced, so the three categories pile up in request
                // order: 1, then 2, then 3.
                data.addAll(result.listdata);
            }
            // Load the three asset categories one after another
            if (cur_type == 1) {
                // An empty or null list still moves on to the next category, so the chain always
                // reaches finish_load after category 3.
                getServiceData();
            } else if (cur_type == 2) {
                getPartsData();
            } else if (cur_type == 3) {
                mView.finish_load();
            }
        }
    }
}
