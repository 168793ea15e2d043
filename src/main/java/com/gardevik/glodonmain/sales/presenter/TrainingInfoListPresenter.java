/*
 * Lists training records from a single unpaged request and lets the view refresh it. getData
 * queues the BIMModel class as a retry marker and calls BIMModel.getTrainingInfoList. onSuccess
 * appends any returned ServiceVisitInfo rows to the list shown by the adapter, and
 * retryOnSessionTimeOut resends the request after a session timeout. Refresh clears the list and
 * fetches again, while load-more only reports completion.
 */
package com.gardevik.glodonmain.sales.presenter;

import android.app.Activity;
import android.content.Context;

import com.gardevik.api.db.bean.ServiceVisitInfo;
import com.gardevik.api.result.ServiceVisitListResult;
import com.gardevik.glodonmain.base.AbsListPresenter;
import com.gardevik.glodonmain.model.BIMModel;
import com.gardevik.glodonmain.sales.view.adapter.ServiceVisitAdapter;
import com.gardevik.glodonmain.sales.view.viewImp.ITrainingInfoView;

import java.util.ArrayList;
import java.util.LinkedList;

public class TrainingInfoListPresenter extends AbsListPresenter<ITrainingInfoView> {

    public ServiceVisitAdapter adapter;
    private ArrayList<ServiceVisitInfo> data;

    /**
     * 初始化各种参数
     */
    public TrainingInfoListPresenter(Context context, Activity activity, ITrainingInfoView Views) {
        super(context, activity, Views);
    }

    /**
     * 初始化数据
     */
    public void initData() {
        data = new ArrayList<>();
        adapter = new ServiceVisitAdapter(mContext, data, this.itemClickListener, this.itemLongClickListener);
    }

    /**
     * 获取数据
     */
    public void getData() {

        if (retryList == null) {
            retryList = new LinkedList<Object>();
        }
        retryList.clear();
        retryList.add(BIMModel.class);
        BIMModel.getTrainingInfoList( this);
    }

    /**
     * session_timeout 挂起后异常处理
     */
    @Override
    protected void retryOnSessionTimeOut() {
        if (retryList != null && retryList.size() > 0) {//获取数据被挂起之后自动加载数据
            do {
                Object object = retryList.pollFirst();
                // The marker is a Class object, and both getClass calls yield Class, so the simple
                // names match for it.
                if (object.getClass().getSimpleName().equals(BIMModel.class.getClass().getSimpleName())) {
                    BIMModel.getTrainingInfoList( this);
                }

            } while (retryList.size() > 0);
        }
    }

    /**
     * 正常情况下的成功回调
     */
    @Override
    public void onSuccess(Object obj) {
        super.onSuccess(obj);
        if (obj instanceof ServiceVisitListResult) {
            ServiceVisitListResult result = (ServiceVisitListResult) obj;
            // A null or empty list reports completion instead of a finished load.
            if (result.listdata != null && result.listdata.size() > 0) {
                data.addAll(result.listdata);
                mView.finish_load();
            } else {
                mView.OnLoadComplete();
            }
        }
    }
    /**
     * 下拉刷新的时候清空数据并重新获取
     */
    public void onRefresh(){
        // Clearing first keeps a refresh from appending a second copy of the rows.
        data.clear();
        getData();
    }

    /**
     * 数据一页展示完，无需加载更多
     */
    public void onLoadMore(){
        // All rows come from one request, so there is never another page to fetch.
        mView.OnLoadComplete();
    }



}
