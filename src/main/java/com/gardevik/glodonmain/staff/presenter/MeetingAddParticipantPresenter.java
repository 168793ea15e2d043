/*
 * Holds the participant list for an add-participant screen. initData creates the list and its
 * MeetingAddParticipantAdapter, then fills the list from the intent's "add_participant" extra. The
 * presenter makes no network requests, so its retry hook is empty.
 */
package com.gardevik.glodonmain.staff.presenter;

import android.app.Activity;
import android.content.Context;

import com.gardevik.api.db.bean.EmployeeInfo;
import com.gardevik.glodonmain.base.AbsListPresenter;
import com.gardevik.glodonmain.staff.view.adapter.MeetingAddParticipantAdapter;
import com.gardevik.glodonmain.staff.view.viewImp.IMeetingAddParticipantView;

import java.util.ArrayList;
import java.util.List;

public class MeetingAddParticipantPresenter extends AbsListPresenter<IMeetingAddParticipantView> {

	public List<EmployeeInfo> participants;
    public MeetingAddParticipantAdapter participantAdapter;
    
	public MeetingAddParticipantPresenter(Context context, Activity activity, IMeetingAddParticipantView mViews) {
		super(context, activity, mViews);
	}
	
	@SuppressWarnings("unchecked")
	public void initData(){
		participants = new ArrayList<EmployeeInfo>();
		participantAdapter = new MeetingAddParticipantAdapter(mContext, participants, null, itemLongClickListener);
		List<EmployeeInfo> addParticipant = (List<EmployeeInfo>) mActivity.getIntent().getSerializableExtra("add_participant");
		if(addParticipant != null && !addParticipant.isEmpty()){
			participants.addAll(addParticipant);
		}
		
	}

	@Override
	protected void retryOnSessionTimeOut() {
		
	}
	
}
