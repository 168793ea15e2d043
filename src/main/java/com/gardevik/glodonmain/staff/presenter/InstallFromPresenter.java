/*
 * Sends an install request form: submit packs the caller's fields and the public cur_format and
 * cur_financial values into a parameter map, then passes it to RepairModel.setInstallForm with
 * this presenter as callback. The map is kept, and a RepairModel.class marker is put in retryList,
 * so retryOnSessionTimeOut can resend the same form. onSuccess hands the returned location to the
 * view.
 */
package com.gardevik.glodonmain.staff.presenter;

import android.app.Activity;
import android.content.Context;

import com.gardevik.api.result.InstallBaseResult;
import com.gardevik.glodonmain.base.AbsBasePresenter;
import com.gardevik.glodonmain.model.RepairModel;
import com.gardevik.glodonmain.staff.view.viewImp.IInstallFromView;

import java.util.HashMap;
import java.util.LinkedList;

public class InstallFromPresenter extends AbsBasePresenter<IInstallFromView> {
	/**
	 * These are read only when submit runs, so they must be set before it; one that is not set
	 * goes into the map as null.
	 */
	public String cur_financial, cur_format;
	private HashMap<String, String> parameters;
	public InstallFromPresenter(Context context, Activity activity,
			IInstallFromView mViews) {
		super(context, activity, mViews);
	}
	public void submit(String loc, String asset, String os, String soft, String comment){
		if(retryList == null){
			retryList = new LinkedList<Object>();
		}
		retryList.clear();
		retryList.add(RepairModel.class);
		parameters = new HashMap<String, String>();
		parameters.put("location", loc);
		parameters.put("asset_id", asset);
		parameters.put("format", cur_format);
		parameters.put("os", os);
		parameters.put("is_fin_staff", cur_financial);
		parameters.put("soft_names", soft);
		parameters.put("comment", comment);
		RepairModel.setInstallForm(parameters, this);
	}
	
	@Override
	protected void retryOnSessionTimeOut() {
		if(retryList != null && retryList.size() > 0){
			do{
				Object item = retryList.pollFirst();
				if(RepairModel.class.equals(item)){
					RepairModel.setInstallForm(parameters, this);
				}
			}while(retryList.size() > 0);
		}
	}
	
	@Override
	public void onSuccess(Object data) {
		super.onSuccess(data);
		if(data instanceof InstallBaseResult){
			InstallBaseResult result = (InstallBaseResult) data;
			mView.onSuccess(result.getGst_location());
		}
	}
}
