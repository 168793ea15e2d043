/*
 * Shows one meeting booking and can cancel it through MeetingModel. initData reads the booking id,
 * phone and list type from the intent and creates an empty info and participant list, so it must
 * run before the other methods. The pendingCancel flag records which request was sent last, so
 * retryOnSessionTimeOut repeats that one. onSuccess either fills in the details or, after a
 * successful other reply, calls back.
 */
package com.gardevik.glodonmain.staff.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.gardevik.api.db.bean.EmployeeInfo;
import com.gardevik.api.db.bean.MeetingDueInfo;
import com.gardevik.api.result.LoginResult;
import com.gardevik.api.result.MeetingDueInfoResult;
import com.gardevik.common.net.entity.BaseResult;
import com.gardevik.glodonmain.base.AbsListPresenter;
import com.gardevik.glodonmain.model.MeetingModel;
import com.gardevik.glodonmain.staff.view.adapter.MeetingParticipantAdapter;
import com.gardevik.glodonmain.staff.view.viewImp.IMeetingDueInfoView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class MeetingDueInfoPresenter extends
		AbsListPresenter<IMeetingDueInfoView> {

	public MeetingDueInfo info;
	public String dueListType;
	public String duePhone;
	private String dueId;
	/**
	 * Each request method sets this before checking dueId, so it changes even when no request goes
	 * out.
	 */
	private boolean pendingCancel;
	public List<EmployeeInfo> participant;
	public MeetingParticipantAdapter participantAdapter;

	/**
	 * The date and the start time are joined with no separator before parsing, which is the form
	 * this pattern expects.
	 */
	private SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-ddHH:mm");

	public MeetingDueInfoPresenter(Context context, Activity activity, IMeetingDueInfoView mViews) {
		super(context, activity, mViews);
	}

	public void initData() {
		info = new MeetingDueInfo();
		participant = new ArrayList<EmployeeInfo>();

		Intent intent = mActivity.getIntent();
		duePhone = intent.getStringExtra("phone");
		dueId = intent.getStringExtra("meeting_due_id");
		dueListType = intent.getStringExtra("due_list_type");
		participantAdapter = new MeetingParticipantAdapter(mContext, participant, itemClickListener, null);

	}

	@Override
	protected void retryOnSessionTimeOut() {
		// 重新发送超时前的请求
		if (pendingCancel) {
			cancelMeetingDue();
		} else {
			getMeetingDueInfo();
		}
	}

	/**
	 * 获取会议预定详细信息
	 */
	public void getMeetingDueInfo() {
		pendingCancel = false;
		// With no booking id, nothing is sent and the view gets no callback.
		if (!TextUtils.isEmpty(dueId)) {
			MeetingModel.dueInfo(dueId, this);
		}
	}

	public void cancelMeetingDue() {
		pendingCancel = true;
		if (!TextUtils.isEmpty(dueId)) {
			MeetingModel.cancelMeeting(dueId, "C", this);
		}
	}

	// 判断是否可以编辑
	public boolean isEdit() {
		boolean result = true;
		boolean isStart = false;
		try {
			// Before the details load, dueDate and startTime are null, so the joined text
			// "nullnull" fails to parse and isStart stays false. The null status then makes the
			// result false.
			Date start = format.parse(info.dueDate + info.startTime);
			if (System.currentTimeMillis() > start.getTime()) {
				isStart = true;
			}
		} catch (ParseException e) {
			e.printStackTrace();
		}
		// 状态为A且会议未开始时可以编辑
		if (!TextUtils.equals("A", info.status) || isStart) {
			result = false;
		}
		return result;
	}

	// 判断是否可以解除预定
	public boolean isCancel() {
		boolean result = true;
		// Any other status, including "A" or null, allows cancelling.
		if (TextUtils.equals("B", info.status) || TextUtils.equals("C", info.status)
				|| TextUtils.equals("D", info.status) || TextUtils.equals("F", info.status)
				|| TextUtils.equals("E", info.status) || TextUtils.equals("G", info.status)) {
			result = false;
		}
		return result;
	}

	@Override
	public void onSuccess(Object data) {
		super.onSuccess(data);
		if (data instanceof MeetingDueInfoResult) {
			MeetingDueInfoResult result = (MeetingDueInfoResult) data;
			if (result.code == 0) {
				info = result.info;
				participant.clear();
				// The list is refilled in place rather than replaced, which keeps the same list
				// object that initData gave the adapter.
				participant.addAll(info.participant);
				mView.finish_load();
			}
		} else if (data instanceof BaseResult && !(data instanceof LoginResult)) {
			BaseResult result = (BaseResult) data;
			if (result.code == 0) {
				mView.back();
			}
		}
	}
}
