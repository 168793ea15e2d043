/*
 * Loads the approval records for one work item, whose id comes from the intent's "work_id" extra.
 * initData creates the list and adapter and must come first. getData empties the list, queues a
 * ScheduleModel.class marker in retryList and requests the whole record list in one call, with no
 * paging. retryOnSessionTimeOut sends the request again for queued markers. onSuccess appends the
 * rows and always calls finish_load. Unlike the other presenters, getData does not clear retryList
 * before adding its marker.
 */
package com.gardevik.glodonmain.staff.presenter;

import android.app.Activity;
import android.content.Context;

import com.gardevik.api.db.bean.ScheduleApprovalInfo;
import com.gardevik.api.result.ScheduleApprovalListResult;
import com.gardevik.glodonmain.base.AbsListPresenter;
import com.gardevik.glodonmain.model.ScheduleModel;
import com.gardevik.glodonmain.staff.view.adapter.ScheduleApprovalRecordAdapter;
import com.gardevik.glodonmain.staff.view.viewImp.IScheduleApprovalRecord;

import java.util.ArrayList;
import java.util.LinkedList;

public class ScheduleApprovalRecordPresenter extends AbsListPresenter<IScheduleApprovalRecord> {
    public ScheduleApprovalRecordAdapter adapter;
    private ArrayList<ScheduleApprovalInfo> data;
    private String work_id;

    public ScheduleApprovalRecordPresenter(Context mContext, Activity mActivity, IScheduleApprovalRecord mViews) {
        super(mContext, mActivity, mViews);
        work_id = mActivity.getIntent().getStringExtra("work_id");
    }

    @Override
    protected void retryOnSessionTimeOut() {
        if(retryList != null && retryList.size()  > 0){
            do{
                final Object object = retryList.pollFirst();
                // object.getClass() of a Class marker is Class, and so is
                // ScheduleModel.class.getClass(), so this test holds for any Class object queued.
                if(object.getClass().equals(ScheduleModel.class.getClass())){
                    ScheduleModel.getScheduleApprovalRecordList(work_id, this);
                }
            }while (retryList.size() > 0);
        }
    }

    @Override
    public void onSuccess(Object content) {
        super.onSuccess(content);
        if(content instanceof ScheduleApprovalListResult){
            ScheduleApprovalListResult result = ((ScheduleApprovalListResult) content);
            if(result.listdata.size() > 0){
                data.addAll(result.listdata);
            }
            // Called whether or not rows came back, since the whole list arrives in one response.
            mView.finish_load();
        }
    }

    public void initData() {
        data = new ArrayList<>();
        adapter = new ScheduleApprovalRecordAdapter(mContext, data, itemClickListener, itemLongClickListener);
    }

    public void getData() {
        if(retryList == null){
            retryList = new LinkedList<>();
        }
        retryList.add(ScheduleModel.class);
        // The list is emptied before the request so that a reload replaces the rows rather than
        // appending to them.
        data.clear();
        ScheduleModel.getScheduleApprovalRecordList(work_id, this);
    }

}
