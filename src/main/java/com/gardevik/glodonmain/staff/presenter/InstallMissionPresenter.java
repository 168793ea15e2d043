/*
 * Shows and updates one install task taken from the launching intent's "value_info" extra. getData
 * and updateStatus each record a GET_DETAIL or UPDATE_STATUS code in retryList before calling
 * RepairModel, so retryOnSessionTimeOut can repeat the call with the same number, status and
 * comments. onSuccess tells the two replies apart by their result type.
 */
package com.gardevik.glodonmain.staff.presenter;

import android.app.Activity;
import android.content.Context;

import com.gardevik.api.db.bean.InstallInfo;
import com.gardevik.api.result.InstallBaseResult;
import com.gardevik.api.result.InstallDetailResult;
import com.gardevik.glodonmain.base.AbsBasePresenter;
import com.gardevik.glodonmain.model.RepairModel;
import com.gardevik.glodonmain.staff.view.viewImp.IInstallMissionView;

import java.util.LinkedList;

public class InstallMissionPresenter extends
		AbsBasePresenter<IInstallMissionView> {

	public InstallInfo info;
	public String status;
	public boolean isHistory;
	/**
	 * These codes are stored boxed in retryList and cast back to Integer by retryOnSessionTimeOut,
	 * so each queued entry must be an Integer.
	 */
	private final int GET_DETAIL = 1, UPDATE_STATUS = 2;
	private String comments;

	public InstallMissionPresenter(Context context, Activity activity,
			IInstallMissionView mViews) {
		super(context, activity, mViews);
		info = (InstallInfo) activity.getIntent().getSerializableExtra(
				"value_info");
		isHistory = activity.getIntent().getBooleanExtra("is_history", false);
		// status starts as the task's own status and stays null when the extra is missing.
		if (info != null) {
			status = info.getIns_status();
		}
	}

	public void getData() {
		if (retryList == null) {
			retryList = new LinkedList<Object>();
		}
		retryList.clear();
		retryList.add(GET_DETAIL);
		RepairModel.getInstallDetail(info.getGst_rep_no(), this);
	}

	public void updateStatus(String comments) {
		// Kept so that a retry sends the same comments.
		this.comments = comments;
		if (retryList == null) {
			retryList = new LinkedList<Object>();
		}
		retryList.clear();
		retryList.add(UPDATE_STATUS);
		RepairModel.updateInstallStatus(info.getGst_rep_no(), status, comments,
				"", this);
	}

	@Override
	protected void retryOnSessionTimeOut() {
		if (retryList != null && retryList.size() > 0) {
			do {
				int type = (Integer) retryList.pollFirst();
				switch (type) {
				case GET_DETAIL:
					RepairModel.getInstallDetail(info.getGst_rep_no(), this);
					break;
				case UPDATE_STATUS:
					RepairModel.updateInstallStatus(info.getGst_rep_no(),
							status, comments, "", this);
					break;

				default:
					break;
				}
			} while (retryList.size() > 0);
		}
	}

	@Override
	public void onSuccess(Object data) {
		super.onSuccess(data);
		if (data instanceof InstallDetailResult) {
			InstallDetailResult result = (InstallDetailResult) data;
			mView.onFinishLoad(result.detail);
		} else if (data instanceof InstallBaseResult) {
			InstallBaseResult result = (InstallBaseResult) data;
			// The returned install number replaces the task's number, so later detail loads and
			// status updates use it.
			info.setGst_rep_no(result.getGst_ins_no());
			mView.onUpdateSuccess();
		}
	}
}
