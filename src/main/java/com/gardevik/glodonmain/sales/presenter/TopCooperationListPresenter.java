/*
 * Loads the cooperation records of one account, taken from the "account_id" intent extra, into the
 * list the adapter shows. initData must run first to create that list; onRefresh clears it and
 * resets page_num to 1, onLoadMore raises page_num, and getData sends the request and queues one
 * marker so retryOnSessionTimeOut can resend it after a session timeout. onSuccess fills the list
 * or signals completion based on page_num.
 */
package com.gardevik.glodonmain.sales.presenter;

import android.app.Activity;
import android.content.Context;

import com.gardevik.api.db.bean.TopCooperationInfo;
import com.gardevik.api.result.TopCooperationListResult;
import com.gardevik.glodonmain.base.AbsListPresenter;
import com.gardevik.glodonmain.model.TopModel;
import com.gardevik.glodonmain.sales.view.adapter.TopCooperationListAdapter;
import com.gardevik.glodonmain.sales.view.viewImp.ITopCooperationListView;

import java.util.ArrayList;
import java.util.LinkedList;

public class TopCooperationListPresenter extends AbsListPresenter<ITopCooperationListView> {
	
	public TopCooperationListAdapter adapter;
	private ArrayList<TopCooperationInfo> data;
	private int page_num=1;
	private String account_id;
	

	public TopCooperationListPresenter(Context mContext, Activity mActivity,
			ITopCooperationListView mViews) {
		super(mContext, mActivity, mViews);
		account_id=mActivity.getIntent().getStringExtra("account_id");
	}
	
	public void initData() {
		data = new ArrayList<TopCooperationInfo>();
		adapter = new TopCooperationListAdapter(mContext, data, 
				itemClickListener,itemLongClickListener);
	}
	
	public void getData() {
		if (retryList==null) {
			retryList=new LinkedList<Object>();
		}
		retryList.clear();
		retryList.add(TopModel.class);
		// The request carries only account_id; page_num is used only by the checks in
		// onSuccess.
		TopModel.getTopCooperationList(account_id,this);
	}
	
	public void onRefresh(){
		page_num=1;
		data.clear();
		getData();
	}
	
	public void onLoadMore(){
		// page_num only goes up here, so every reply after a load-more, with page_num 2 or 3 for
		// example, reports completion until onRefresh sets it back to 1.
		page_num++;
		getData();
	}

	@Override
	protected void retryOnSessionTimeOut() {
		if (retryList!=null&&retryList.size()>0) {
			do {
				Object object=retryList.pollFirst();
				if (object.getClass().equals(TopModel.class.getClass())) {
					TopModel.getTopCooperationList(account_id,this);
				}
			} while (retryList.size()>0);
		}
	}
	
	@Override
	public void onSuccess(Object object) {
		super.onSuccess(object);
		if (object instanceof TopCooperationListResult) {
			TopCooperationListResult result=(TopCooperationListResult) object;
			// Rows are appended only for the first page when the result has some; any other
			// result reports that loading is complete.
			if (result.listdata.size()>0&&page_num==1) {
				data.addAll(result.listdata);
				mView.finish_load();
			} else if (result.size==0||page_num>1) {
				mView.OnLoadComplete();
			}
		}
	}
	

}
