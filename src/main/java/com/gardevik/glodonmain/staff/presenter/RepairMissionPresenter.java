/*
 * Loads the detail of one repair record and updates its status. The constructor reads the record
 * and a history flag from the launching intent, and status starts as the record's ins_status.
 * getData and updateStatus each queue one integer code in retryList before calling RepairModel, so
 * retryOnSessionTimeOut replays whichever of the two ran last. onSuccess tells the two replies
 * apart by result type. Both requests read gst_rep_no from info, so they need the intent to have
 * carried a record.
 */
package com.gardevik.glodonmain.staff.presenter;

import android.app.Activity;
import android.content.Context;

import com.gardevik.api.db.bean.InstallInfo;
import com.gardevik.api.result.InstallBaseResult;
import com.gardevik.api.result.RepairDetailResult;
import com.gardevik.glodonmain.base.AbsBasePresenter;
import com.gardevik.glodonmain.model.RepairModel;
import com.gardevik.glodonmain.staff.view.viewImp.IRepairMissionView;

import java.util.LinkedList;

public class RepairMissionPresenter extends AbsBasePresenter<IRepairMissionView> {
    /**
     * Codes that tell the two requests apart in retryList. They are constant variables, so they
     * can serve as switch case labels.
     */
    private final int GET_DETAIL = 1;
    private final int UPDATE_STATUS = 2;
    public InstallInfo info;
    public boolean isHistory;
    /**
     * Public. It starts as the record's ins_status, and updateStatus sends whatever value it holds
     * when called.
     */
    public String status;
    public RepairMissionPresenter(Context mContext, Activity mActivity, IRepairMissionView mViews) {
        super(mContext, mActivity, mViews);
        info = (InstallInfo) mActivity.getIntent().getSerializableExtra("value_info");
        isHistory = mActivity.getIntent().getBooleanExtra("is_history", false);
        if(info != null){
            status = info.getIns_status();
        }
    }

    public void getData(){
        if(retryList == null){
            retryList = new LinkedList<>();
        }
        // Clearing keeps a single code queued, so a retry repeats only the request made most
        // recently.
        retryList.clear();
        retryList.add(GET_DETAIL);
        RepairModel.getRepairDetail(info.getGst_rep_no(), this);
    }

    public void updateStatus(){
        if(retryList == null){
            retryList = new LinkedList<>();
        }
        retryList.clear();
        retryList.add(UPDATE_STATUS);
        RepairModel.updateRepairStatus(info.getGst_rep_no(), status, "", "", this);
    }

    @Override
    protected void retryOnSessionTimeOut() {
        if(retryList != null && retryList.size()  > 0){
            do{
                // Unboxing cast; this class queues only Integer codes.
                final int type = (Integer) retryList.pollFirst();
                switch (type){
                    case GET_DETAIL:
                        RepairModel.getRepairDetail(info.getGst_rep_no(), this);
                        break;
                    case UPDATE_STATUS:
                        RepairModel.updateRepairStatus(info.getGst_rep_no(), status, "", "", this);
                        break;
                }
            }while (retryList.size() > 0);
        }
    }

    @Override
    public void onSuccess(Object content) {
        super.onSuccess(content);
        if(content instanceof RepairDetailResult){
            RepairDetailResult result = (RepairDetailResult) content;
            mView.onFinishLoad(result.detail);
        }else if(content instanceof InstallBaseResult){
            InstallBaseResult result = (InstallBaseResult) content;
            // The gst_rep_no returned by the server is stored on info, so later detail or status
            // requests use that number.
            info.setGst_rep_no(result.getGst_rep_no());
            mView.onUpdateSuccess();
        }
    }
}
