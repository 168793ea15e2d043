/*
 * Loads the service visit list into a shared list that the adapter displays, refilling it from
 * scratch on refresh. getData records BIMModel.class in retryList before calling the model, and
 * retryOnSessionTimeOut reissues the list request for that entry. The request takes no page
 * argument, so onLoadMore just ends the load without asking for more.
 */
package com.gardevik.glodonmain.sales.presenter;

import android.app.Activity;
import android.content.Context;

import com.gardevik.api.db.bean.ServiceVisitInfo;
import com.gardevik.api.result.ServiceVisitListResult;
import com.gardevik.glodonmain.base.AbsListPresenter;
import com.gardevik.glodonmain.model.BIMModel;
import com.gardevik.glodonmain.sales.view.adapter.ServiceVisitAdapter;
import com.gardevik.glodonmain.sales.view.viewImp.IServiceVisitView;

import java.util.ArrayList;
import java.util.LinkedList;

public class ServiceVisitListPresenter extends AbsListPresenter<IServiceVisitView> {
    public ServiceVisitAdapter adapter;
    private ArrayList<ServiceVisitInfo> data;

    public ServiceVisitListPresenter(Context mContext, Activity mActivity, IServiceVisitView iView) {
        super(mContext, mActivity, iView);
    }

    @Override
    protected void retryOnSessionTimeOut() {
        if(retryList == null || retryList.size() <= 0) {
            return;
        }

        Object object ;
        do {
            object = retryList.pollFirst();
            // The queued entry is itself a Class object, so both sides name the Class type and any
            // queued Class entry triggers the list request.
            if (object.getClass().getSimpleName().equals(BIMModel.class.getClass().getSimpleName())) {
                BIMModel.getServiceVisitList(this);
            }
        } while (retryList.size() > 0);
    }

    public void initData() {
        data = new ArrayList<>();
        adapter = new ServiceVisitAdapter(mContext, data, itemClickListener, itemLongClickListener);
    }

    public void getData() {
        if (retryList == null) {
            retryList = new LinkedList<>();
        }
        retryList.clear();
        retryList.add(BIMModel.class);
        BIMModel.getServiceVisitList( this);
    }

    @Override
    public void onSuccess(Object result) {
        super.onSuccess(result);
        if (result instanceof ServiceVisitListResult) {
            ServiceVisitListResult listResult = (ServiceVisitListResult) result;
            // A missing or empty list leaves data unchanged and calls OnLoadComplete instead of
            // finish_load.
            if (listResult.listdata != null && listResult.listdata.size() > 0) {
                data.addAll(listResult.listdata);
                mView.finish_load();
            } else {
                mView.OnLoadComplete();
            }
        }
    }

    public void onRefresh() {
        // Clearing before getData keeps the new reply from being appended after the old rows.
        data.clear();
        getData();
    }

    public void onLoadMore() {
        mView.OnLoadComplete();
    }
}
