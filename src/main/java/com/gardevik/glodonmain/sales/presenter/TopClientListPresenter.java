/*
 * Pages through the top-client list: onRefresh restarts at page 1 with an empty list, onLoadMore
 * asks for the page after the last one that returned rows, and onSuccess appends each nonempty
 * page and signals the view. getData queues a marker so retryOnSessionTimeOut can resend the same
 * 20-row page request after a session timeout. initData must run before any of these, as it
 * creates the list the adapter shows.
 */
package com.gardevik.glodonmain.sales.presenter;

import android.app.Activity;
import android.content.Context;

import com.gardevik.api.db.bean.TopClientInfo;
import com.gardevik.api.result.TopClientListResult;
import com.gardevik.glodonmain.base.AbsListPresenter;
import com.gardevik.glodonmain.model.TopModel;
import com.gardevik.glodonmain.sales.view.adapter.TopClientAdapter;
import com.gardevik.glodonmain.sales.view.viewImp.ITopClinetLIstView;

import java.util.ArrayList;
import java.util.LinkedList;

public class TopClientListPresenter extends AbsListPresenter<ITopClinetLIstView> {
	
	public TopClientAdapter adapter;
	private ArrayList<TopClientInfo> data;
	private int page_num=1;
	private int loaded_page_num=0;
	

	public TopClientListPresenter(Context mContext, Activity mActivity,
			ITopClinetLIstView mViews) {
		super(mContext, mActivity, mViews);
	}
	
	public void initData() {
		data = new ArrayList<TopClientInfo>();
		adapter = new TopClientAdapter(mContext, data, 
				itemClickListener,itemLongClickListener);
	}
	
	public void getData() {
		if (retryList==null) {
			retryList=new LinkedList<Object>();
		}
		// The queue is cleared first so it holds one entry for the latest request, and a timeout
		// resends it once with the current page_num.
		retryList.clear();
		retryList.add(TopModel.class);
		TopModel.getTopClientList("", 20, page_num, this);
	}
	
	public void onRefresh(){
		page_num=1;
		loaded_page_num=0;
		data.clear();
		getData();
	}
	
	public void onLoadMore(){
		page_num=loaded_page_num+1;
		getData();
	}

	@Override
	protected void retryOnSessionTimeOut() {
		if (retryList!=null&&retryList.size()>0) {
			do {
				Object object=retryList.pollFirst();
				if (object.getClass().equals(TopModel.class.getClass())) {
					TopModel.getTopClientList("", 20, page_num, this);
				}
			} while (retryList.size()>0);
		}
	}
	
	@Override
	public void onSuccess(Object object) {
		super.onSuccess(object);
		if (object instanceof TopClientListResult) {
			TopClientListResult result=(TopClientListResult) object;
			// Appending depends on the rows actually returned, while the branch below looks at
			// result.size, which decides completion for page 1.
			if (result.listdata.size()>0) {
				data.addAll(result.listdata);
				loaded_page_num=page_num;
				mView.finish_load();
			} else if (result.size==0||page_num>1) {
				mView.OnLoadComplete();
			}
		}
	}
	

}
