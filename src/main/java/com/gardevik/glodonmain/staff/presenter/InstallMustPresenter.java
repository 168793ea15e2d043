/*
 * Loads the list of install types for the fixed "INS" code from RepairModel and passes it to the
 * view's finish_load. getData queues a RepairModel.class marker in retryList.
 * retryOnSessionTimeOut empties the list and repeats the same request once per entry, whatever the
 * entry is.
 */
package com.gardevik.glodonmain.staff.presenter;

import android.app.Activity;
import android.content.Context;

import com.gardevik.api.result.InstallTypeListResult;
import com.gardevik.glodonmain.base.AbsBasePresenter;
import com.gardevik.glodonmain.model.RepairModel;
import com.gardevik.glodonmain.staff.view.viewImp.IInstallMustView;

import java.util.LinkedList;

public class InstallMustPresenter extends AbsBasePresenter<IInstallMustView> {

	public InstallMustPresenter(Context context, Activity activity,
								IInstallMustView mViews) {
		super(context, activity, mViews);
	}
	
	public void getData(){
		if(retryList == null){
			retryList = new LinkedList<Object>();
		}
		retryList.clear();
		retryList.add(RepairModel.class);
		RepairModel.getInstallType("INS", this);
	}

	@Override
	protected void retryOnSessionTimeOut() {
		if(retryList!=null&&retryList.size()>0){
			do {
				retryList.pollFirst();
				RepairModel.getInstallType("INS", this);
			} while (retryList.size()>0);
		}
	}
	
	@Override
	public void onSuccess(Object data) {
		super.onSuccess(data);
		// Replies of any other type are ignored.
		if(data instanceof InstallTypeListResult){
			InstallTypeListResult result = (InstallTypeListResult) data;
			mView.finish_load(result.listdata);
		}
		
	}

}
