/*
 * Presenter for the list of other services, shown through a ServiceVisitAdapter switched into
 * other-service mode. getData requests the whole list and onSuccess appends it. onRefresh clears
 * the list first, while onLoadMore only signals completion, so the list is not paged.
 */
package com.gardevik.glodonmain.sales.presenter;

import android.app.Activity;
import android.content.Context;

import com.gardevik.api.db.bean.ServiceVisitInfo;
import com.gardevik.api.result.ServiceVisitListResult;
import com.gardevik.glodonmain.base.AbsListPresenter;
import com.gardevik.glodonmain.model.BIMModel;
import com.gardevik.glodonmain.sales.view.adapter.ServiceVisitAdapter;
import com.gardevik.glodonmain.sales.view.viewImp.IOtherServiceView;

import java.util.ArrayList;
import java.util.LinkedList;

public class OtherServiceListPresenter extends AbsListPresenter<IOtherServiceView> {

    public OtherServiceListPresenter(Context context, Activity activity, IOtherServiceView view){
        super(context,activity,view);
    }

    public void initData() {
        data = new ArrayList<>();
        // The adapter holds the same list that onSuccess fills, so appended items appear through
        // it.
        adapter = new ServiceVisitAdapter(mContext,data,itemClickListener,itemLongClickListener);
        adapter.setOtherService(true);
    }

    public void getData() {
        if(retryList == null){
            retryList = new LinkedList<>();
        }
        retryList.clear();
        // The queued entry is the BIMModel class object, used only as a marker for the retry.
        retryList.add(BIMModel.class);
        BIMModel.getOtherServiceList(this);
    }

    public void onRefresh() {
        data.clear();
        getData();
    }

    public void onLoadMore() {
        mView.OnLoadComplete();
    }

    @Override
    protected void retryOnSessionTimeOut() {
        if(retryList != null && retryList.size() >0){
            do{
                Object object = retryList.pollFirst();
                // Both sides evaluate to the simple name of Class, so the queued marker matches
                // and the list is requested again.
                if(object.getClass().getSimpleName().equals(BIMModel.class.getClass().getSimpleName())){
                    BIMModel.getOtherServiceList(this);
                }
            }while(retryList.size() >0);
        }
    }

    @Override
    public void onSuccess(Object object) {
        super.onSuccess(object);
        if(object instanceof ServiceVisitListResult){
            ServiceVisitListResult result = (ServiceVisitListResult) object;
            // A null or empty reply ends loading through OnLoadComplete instead of finish_load.
            if(result.listdata!=null && result.listdata.size()>0) {
                data.addAll(result.listdata);
                mView.finish_load();
            }else{
                mView.OnLoadComplete();
            }
        }
    }

    public ServiceVisitAdapter adapter;
    private ArrayList<ServiceVisitInfo> data;
}
