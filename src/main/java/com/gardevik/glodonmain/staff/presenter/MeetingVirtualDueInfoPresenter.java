/*
 * Shows one virtual meeting booking taken from the Intent and cancels it. cancel resets retryList
 * to a single VirtualMeetingModel marker before sending the request, so a session timeout resends
 * the cancel once through retryOnSessionTimeOut, which drains the list. Any BaseResult except a
 * LoginResult is reported to the view as success.
 */
package com.gardevik.glodonmain.staff.presenter;

import android.app.Activity;
import android.content.Context;

import com.gardevik.api.db.bean.MeetingDueInfo;
import com.gardevik.api.result.LoginResult;
import com.gardevik.common.net.entity.BaseResult;
import com.gardevik.glodonmain.base.AbsListPresenter;
import com.gardevik.glodonmain.model.VirtualMeetingModel;
import com.gardevik.glodonmain.staff.view.viewImp.IMeetingVirtualDueInfoView;

import java.util.LinkedList;

public class MeetingVirtualDueInfoPresenter extends AbsListPresenter<IMeetingVirtualDueInfoView> {
    public MeetingDueInfo dueInfo;

    public MeetingVirtualDueInfoPresenter(Context mContext, Activity mActivity, IMeetingVirtualDueInfoView mView) {
        super(mContext, mActivity, mView);
        // Read once at construction; cancel uses its descr and meetingId.
        dueInfo = (MeetingDueInfo) mActivity.getIntent().getSerializableExtra("value_info");
    }

    public void cancel() {
        if (retryList == null) {
            retryList = new LinkedList<>();
        }
        // Clearing first keeps exactly one marker in the list, so repeated cancels never queue
        // duplicate retries.
        retryList.clear();
        retryList.add(VirtualMeetingModel.class);
        VirtualMeetingModel.cancelMeeting(dueInfo.descr, dueInfo.meetingId, this);
    }

    @Override
    protected void retryOnSessionTimeOut() {
        if (retryList != null && retryList.size() > 0) {
            Class mClazz;
            do {
                mClazz = (Class) retryList.pollFirst();
                // Entries are matched by simple class name and null entries are skipped; polling
                // continues until the list is empty.
                if (mClazz != null && mClazz.getSimpleName().equals(VirtualMeetingModel.class.getSimpleName())) {
                    VirtualMeetingModel.cancelMeeting(dueInfo.descr, dueInfo.meetingId, this);
                }
            } while (retryList.size() > 0);
        }
    }

    @Override
    public void onSuccess(Object result) {
        super.onSuccess(result);
        if (result instanceof BaseResult && !(result instanceof LoginResult)) {
            mView.success();
        }
    }
}
