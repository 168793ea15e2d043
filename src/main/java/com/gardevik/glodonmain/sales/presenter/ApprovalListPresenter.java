/*
 * Lists approvals in pages of 20 and appends rows to the list backing the adapter. loaded_page
 * records the last page that actually added rows, and onLoadMore asks for the page after it, so a
 * page that came back empty is asked for again rather than skipped. A result with a positive size
 * adds its rows and ends loading; otherwise the view gets OnLoadComplete. getData queues the model
 * class so a session timeout can fetch page_num again.
 */
package com.gardevik.glodonmain.sales.presenter;

import android.app.Activity;
import android.content.Context;

import com.gardevik.api.db.bean.ApprovalInfo;
import com.gardevik.api.result.ApprovalListResult;
import com.gardevik.glodonmain.base.AbsListPresenter;
import com.gardevik.glodonmain.model.ApprovalModel;
import com.gardevik.glodonmain.sales.view.adapter.ApprovalListAdapter;
import com.gardevik.glodonmain.sales.view.viewImp.IApprovalListView;

import java.util.ArrayList;
import java.util.LinkedList;

public class ApprovalListPresenter extends AbsListPresenter<IApprovalListView> {

    private ArrayList<ApprovalInfo> data;
    public ApprovalListAdapter adapter;
    private int page_num = 1;
    // Last page whose rows were added; 0 when none.
    private int loaded_page = 0;

    public ApprovalListPresenter(Context context, Activity activity, IApprovalListView views) {
        super(context, activity, views);
    }

    @Override
    protected void retryOnSessionTimeOut() {
        if(retryList!=null&&retryList.size()>0){
            do{
                Class cls = (Class)retryList.pollFirst();
                // Casts the queued entry to Class, skips null, and matches by simple name; only
                // ApprovalModel triggers the re-fetch of page_num.
                if(cls != null&&cls.getSimpleName().equals(ApprovalModel.class.getSimpleName())){
                    ApprovalModel.getApprovalList(20,page_num,this);
                }
            }while(retryList.size()>0);
        }
    }

    @Override
    public void onSuccess(Object object) {
        super.onSuccess(object);
        if(object instanceof ApprovalListResult){
            ApprovalListResult result = (ApprovalListResult)object;
            // Example: with pages 1 and 2 loaded, loaded_page is 2. If page 3 then reports size 0,
            // OnLoadComplete fires and loaded_page stays 2.
            if(result.size>0){
                data.addAll(result.listdata);
                loaded_page = page_num;
                mView.finish_load();
            }else if(result.size == 0||page_num>1){
                mView.OnLoadComplete();
            }
        }
    }

    public void initData() {
        data = new ArrayList<>();

        adapter = new ApprovalListAdapter(mContext, data, itemClickListener, itemLongClickListener);
    }

    public void getData() {
        if (retryList == null)
            retryList = new LinkedList();
        retryList.clear();
        retryList.add(ApprovalModel.class);
        ApprovalModel.getApprovalList(20,page_num,this);
    }

    public void onRefresh() {
        page_num = 1;
        loaded_page = 0;
        data.clear();
        getData();
    }

    public void onLoadMore() {
        // Example: loaded_page 2 gives a request for page 3. If page 3 was empty, the next call
        // asks for page 3 again, not page 4.
        page_num = loaded_page + 1;
        getData();
    }
}
