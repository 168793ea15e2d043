/*
 * Pages the approval records of one order, whose id comes from the launching intent, 20 at a time
 * into the list backing the adapter. loaded_page remembers the last page that added rows, and
 * onLoadMore builds on it, so an empty page is requested again instead of skipped. getData
 * replaces the retry queue with the model class, and retryOnSessionTimeOut uses that entry to send
 * the request for page_num again.
 */
package com.gardevik.glodonmain.sales.presenter;

import android.app.Activity;
import android.content.Context;

import com.gardevik.api.db.bean.ApprovalInfo;
import com.gardevik.api.result.ApprovalRecordListResult;
import com.gardevik.glodonmain.base.AbsListPresenter;
import com.gardevik.glodonmain.model.ApprovalModel;
import com.gardevik.glodonmain.sales.view.adapter.ApprovalRecordAdapter;
import com.gardevik.glodonmain.sales.view.viewImp.IApprovalRecord;

import java.util.ArrayList;
import java.util.LinkedList;

public class ApprovalRecordPresenter extends AbsListPresenter<IApprovalRecord> {

    private ArrayList<ApprovalInfo> data;
    public ApprovalRecordAdapter adapter;

    private int page_num;
    // Last page whose rows were added; 0 when none.
    private int loaded_page = 0;
    /**
     * Read once from the intent; every record request, including retries, sends it.
     */
    public String order_id;

    public ApprovalRecordPresenter(Context context, Activity activity, IApprovalRecord views) {
        super(context, activity, views);
        order_id = activity.getIntent().getStringExtra("order_id");
        page_num = 1;
    }

    public void initData() {

        data = new ArrayList<>();

        adapter = new ApprovalRecordAdapter(mContext, data, itemClickListener, itemLongClickListener);
    }

    public void getData() {
        if (retryList == null)
            retryList = new LinkedList();
        retryList.clear();
        retryList.add(ApprovalModel.class);
        ApprovalModel.getApprovalRecordList(order_id,20,page_num,this);
    }

    public void onRefresh() {
        page_num = 1;
        loaded_page = 0;
        data.clear();
        getData();
    }

    public void onLoadMore() {
        // Example: after pages 1 and 2 load, this requests page 3; if page 3 is empty, the next
        // call asks for 3 again.
        page_num = loaded_page + 1;
        getData();
    }

    @Override
    protected void retryOnSessionTimeOut() {
        if(retryList!=null&&retryList.size()>0){
            do{
                Object object = retryList.pollFirst();
                // Any queued Class object passes, since ApprovalModel.class.getClass() is
                // Class.class.
                if(object.getClass().equals(ApprovalModel.class.getClass())){
                    ApprovalModel.getApprovalRecordList(order_id,20,page_num,this);
                }
            }while(retryList.size()>0);
        }
    }

    @Override
    public void onSuccess(Object object) {
        super.onSuccess(object);
        if(object instanceof ApprovalRecordListResult){
            ApprovalRecordListResult result = (ApprovalRecordListResult)object;
            // Only a positive size appends and advances loaded_page; a size of 0 leaves the rows
            // as they are and calls OnLoadComplete.
            if(result.size>0){
                data.addAll(result.listdata);
                loaded_page = page_num;
                mView.finish_load();
            }else if(result.size == 0||page_num>1){
                mView.OnLoadComplete();
            }
        }
    }
}
