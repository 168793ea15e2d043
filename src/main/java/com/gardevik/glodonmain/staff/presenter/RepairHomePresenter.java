/*
 * Loads the repair install list page by page, using RepairModel.getInstallList with 20 items per
 * page. The data list and adapter come from initData, which must be called first. onRefresh
 * restarts at page 1 on an emptied list, while onLoadMore moves to the next page. Each request
 * leaves one RepairModel.class marker in retryList for retryOnSessionTimeOut to replay. onSuccess
 * appends results to the list the adapter shares and signals either more rows or the end.
 */
package com.gardevik.glodonmain.staff.presenter;

import android.app.Activity;
import android.content.Context;

import com.gardevik.api.db.bean.InstallInfo;
import com.gardevik.api.result.InstallListResult;
import com.gardevik.glodonmain.base.AbsListPresenter;
import com.gardevik.glodonmain.model.RepairModel;
import com.gardevik.glodonmain.staff.view.adapter.RepairListAdapter;
import com.gardevik.glodonmain.staff.view.viewImp.IRepairHomeView;

import java.util.ArrayList;
import java.util.LinkedList;

public class RepairHomePresenter extends AbsListPresenter<IRepairHomeView> {
    /**
     * 1-based page number used by both the first request and its retry.
     */
    private int page = 1;
    public RepairListAdapter adapter;
    private ArrayList<InstallInfo> data;
    public RepairHomePresenter(Context mContext, Activity mActivity, IRepairHomeView mViews) {
        super(mContext, mActivity, mViews);
    }

    public void initData() {
        data = new ArrayList<>();
        adapter = new RepairListAdapter(mContext, data, itemClickListener, itemLongClickListener);
    }

    public void getData() {
        if(retryList == null){
            retryList = new LinkedList<>();
        }
        // Only the latest request stays queued, so a timeout retry resends just the current page.
        retryList.clear();
        retryList.add(RepairModel.class);
        RepairModel.getInstallList(20, page, this);
    }

    public void onRefresh() {
        // Rows are cleared before page 1 is requested, so the refreshed page replaces the old list
        // instead of being appended to it.
        data.clear();
        page = 1;
        getData();
    }

    public void onLoadMore() {
        page ++;
        getData();
    }

    @Override
    protected void retryOnSessionTimeOut() {
        if(retryList != null && retryList.size()  > 0){
            do{
                final Object object = retryList.pollFirst();
                // Class markers and instances are both turned into a simple class name, and that
                // name is matched against RepairModel.
                final String name = object instanceof Class ? ((Class<?>) object).getSimpleName() : object.getClass().getSimpleName();
                if(name.equals(RepairModel.class.getSimpleName())){
                    RepairModel.getInstallList(20, page, this);
                }
            }while (retryList.size() > 0);
        }
    }

    @Override
    public void onSuccess(Object content) {
        super.onSuccess(content);
        if(content instanceof InstallListResult){
            InstallListResult result = (InstallListResult) content;
            // An empty page means no more data: the view gets OnLoadComplete, and nothing is
            // appended.
            if(result.listdata.size() > 0){
                data.addAll(result.listdata);
                mView.finish_load();
            }else{
                mView.OnLoadComplete();
            }
        }
    }


}
