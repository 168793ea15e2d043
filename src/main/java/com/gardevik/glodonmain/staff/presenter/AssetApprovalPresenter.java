/*
 * Loads the list of asset appeals into an AssetApprovalAdapter. initData builds the adapter over
 * data, getData empties data and requests the list, and onSuccess appends the returned items
 * before telling the view that loading finished.
 */
package com.gardevik.glodonmain.staff.presenter;

import android.app.Activity;
import android.content.Context;

import com.gardevik.api.db.bean.AssetsInfo;
import com.gardevik.api.result.AssetsListResult;
import com.gardevik.glodonmain.base.AbsListPresenter;
import com.gardevik.glodonmain.model.AssetsModel;
import com.gardevik.glodonmain.staff.view.adapter.AssetApprovalAdapter;
import com.gardevik.glodonmain.staff.view.viewImp.IAssetApprovalView;

import java.util.ArrayList;
import java.util.LinkedList;

public class AssetApprovalPresenter extends AbsListPresenter<IAssetApprovalView> {
    public AssetApprovalAdapter adapter;
    private ArrayList<AssetsInfo> data;

    public AssetApprovalPresenter(Context mContext, Activity mActivity, IAssetApprovalView mView) {
        super(mContext, mActivity, mView);
    }

    public void initData() {
        data = new ArrayList<>();
        adapter = new AssetApprovalAdapter(mContext, data, itemClickListener, itemLongClickListener);
    }

    public void getData() {
        if (retryList == null) {
            retryList = new LinkedList<>();
        }
        retryList.clear();
        // Emptied before the request, so a reload replaces the items instead of adding them twice.
        data.clear();
        retryList.add(AssetsModel.class);
        AssetsModel.getAssetsAppeal(this);
    }

    @Override
    protected void retryOnSessionTimeOut() {
        if (retryList != null && retryList.size() > 0) {
            do {
                Object entity = retryList.pollFirst();
                // Only the AssetsModel class token triggers a resend of the list request.
                if (entity != null && ((Class) entity).getSimpleName().equals(AssetsModel.class.getSimpleName())) {
                    AssetsModel.getAssetsAppeal(this);
                }
            } while (retryList.size() > 0);
        }
    }

    @Override
    public void onSuccess(Object o) {
        super.onSuccess(o);
        if (o instanceof AssetsListResult) {
            AssetsListResult result = (AssetsListResult) o;
            if (result.listdata != null && result.listdata.size() > 0) {
                data.addAll(result.listdata);
            }
            // Called even when the result is empty, so the view hears back either way.
            mView.finish_load();
        }
    }
}
