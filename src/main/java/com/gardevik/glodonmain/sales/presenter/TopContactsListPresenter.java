/*
 * Pages through the contacts of one account, taken from the "account_id" intent extra, 20 rows per
 * request. onRefresh resets to page 1 and clears the rows, onLoadMore asks for the page after the
 * last one that returned rows, and onSuccess appends each nonempty page to the list the adapter
 * shows and signals the view. getData keeps one marker in retryList so a session timeout resends
 * the current page. initData must run before refresh or load-more, since it creates that list.
 */
package com.gardevik.glodonmain.sales.presenter;

import android.app.Activity;
import android.content.Context;

import com.gardevik.api.db.bean.TopContactsInfo;
import com.gardevik.api.result.TopContactsListResult;
import com.gardevik.glodonmain.base.AbsListPresenter;
import com.gardevik.glodonmain.model.TopModel;
import com.gardevik.glodonmain.sales.view.adapter.TopContactsListAdapter;
import com.gardevik.glodonmain.sales.view.viewImp.ITopContactsList;

import java.util.ArrayList;
import java.util.LinkedList;

public class TopContactsListPresenter extends AbsListPresenter<ITopContactsList> {
	
	public TopContactsListAdapter adapter;
	private ArrayList<TopContactsInfo> data;
	private int page_num=1;
	/**
	 * Stays at the last page that returned rows, so a load-more after an empty page asks for that
	 * same page again.
	 */
	private int loaded_page_num=0;
	public String account_id;
	public boolean is_visit;

	public TopContactsListPresenter(Context mContext, Activity mActivity,
			ITopContactsList mViews) {
		super(mContext, mActivity, mViews);
		account_id=mActivity.getIntent().getStringExtra("account_id");
		// is_visit defaults to false when the intent lacks the extra.
		is_visit=mActivity.getIntent().getBooleanExtra("is_visit", false);
	}
	
	public void initData() {
		data = new ArrayList<TopContactsInfo>();
		adapter = new TopContactsListAdapter(mContext, data,
				itemClickListener,itemLongClickListener);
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
	
	public void getData() {
		if (retryList==null) {
			retryList=new LinkedList<Object>();
		}
		retryList.clear();
		retryList.add(TopModel.class);
		TopModel.getTopContactsList(account_id, "", "", 20, page_num, this);
	}

	@Override
	protected void retryOnSessionTimeOut() {
		if (retryList!=null&&retryList.size()>0) {
			do {
				Object object=retryList.pollFirst();
				if (object.getClass().equals(TopModel.class.getClass())) {
					TopModel.getTopContactsList(account_id, "", "", 20, page_num, this);
				}
			} while (retryList.size()>0);
		}
	}
	
	@Override
	public void onSuccess(Object object) {
		super.onSuccess(object);
		if (object instanceof TopContactsListResult) {
			TopContactsListResult result=(TopContactsListResult) object;
			if (result.listdata.size()>0) {
				data.addAll(result.listdata);
				loaded_page_num=page_num;
				mView.finish_load();
			} else if (result.listdata.size()==0||page_num>1) {
				mView.OnLoadComplete();
			}
		}
	}
	

}
