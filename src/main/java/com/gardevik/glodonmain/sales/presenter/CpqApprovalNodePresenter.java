/*
 * Loads the approval process records for one lock approval application and shows them through a
 * list adapter. The constructor reads the application from the launching intent, and initData
 * creates the record list and the adapter that shares it. Because onSuccess appends to that list,
 * initData must run before getData and before any result arrives. getData queues a retry marker
 * and asks CPQModel for the nodes with this presenter as the callback. retryOnSessionTimeOut
 * drains that marker to reissue the same request.
 */
package com.gardevik.glodonmain.sales.presenter;

import android.app.Activity;
import android.content.Context;

import com.gardevik.api.db.bean.CpqApprovalNodeInfo;
import com.gardevik.api.db.bean.CpqLockApprovalInfo;
import com.gardevik.api.result.CpqApprovalNodeListResult;
import com.gardevik.glodonmain.base.AbsListPresenter;
import com.gardevik.glodonmain.model.CPQModel;
import com.gardevik.glodonmain.sales.view.adapter.CpqApprovalNodeAdapter;
import com.gardevik.glodonmain.sales.view.viewImp.ICpqApprovalNodeView;

import java.util.ArrayList;
import java.util.LinkedList;

public class CpqApprovalNodePresenter extends AbsListPresenter<ICpqApprovalNodeView> {
    public CpqApprovalNodeAdapter adapter;
    /**
     * The same list instance is handed to the adapter in initData, so rows added in onSuccess
     * reach the adapter without copying.
     */
    private ArrayList<CpqApprovalNodeInfo.ProcessRecordsBean> data;
    private CpqLockApprovalInfo info;

    public CpqApprovalNodePresenter(Context context, Activity activity, ICpqApprovalNodeView mViews) {
        super(context, activity, mViews);
        // If the "value_info" extra is missing, info stays null and getData throws a
        // NullPointerException at info.getApply_id().
        info = (CpqLockApprovalInfo) activity.getIntent().getSerializableExtra("value_info");
    }

    public void initData() {
        data = new ArrayList<>();
        adapter = new CpqApprovalNodeAdapter(mContext, data, itemClickListener, itemLongClickListener);
    }

    public void getData() {
        if (retryList == null)
            retryList = new LinkedList<>();
        retryList.clear();
        // The class object is only a marker: retryOnSessionTimeOut matches it by simple name to
        // decide which request to reissue.
        retryList.add(CPQModel.class);

        CPQModel.getApprovalNode(info.getApply_id(),this);
    }


    @Override
    protected void retryOnSessionTimeOut() {
        //重试操作
        if(retryList != null && retryList.size() > 0){
            // Each entry is removed as it is polled, so a second timeout after a retry reissues
            // nothing unless getData has queued the marker again.
            do{
                Class object = (Class) retryList.pollFirst();
                if(object!= null && object.getSimpleName().equals(CPQModel.class.getSimpleName())){
                    CPQModel.getApprovalNode(info.getApply_id(),this);
                }
            }
            while (retryList.size() > 0);
        }
    }

    @Override
    public void onSuccess(Object o) {
        super.onSuccess(o);
        if (o instanceof CpqApprovalNodeListResult){
            CpqApprovalNodeListResult result = (CpqApprovalNodeListResult) o;
            if (result.listdata != null && result.listdata.size() > 0){
                // Only the first element of listdata is read, and any further entries are ignored.
                CpqApprovalNodeInfo info = result.listdata.get(0);
                if (info.getProcess_records() != null && info.getProcess_records().size() > 0){
                    // Records are appended without clearing, so calling getData twice shows every
                    // record twice.
                    data.addAll(info.getProcess_records());
                    // finish_load runs only when records arrived. A null or empty record list ends
                    // with OnLoadComplete, and so does a null or empty listdata.
                    mView.finish_load();
                }else {
                    mView.OnLoadComplete();
                }
            }else {
                mView.OnLoadComplete();
            }
        }
    }
}
