/*
 * Loads the temporary-client list page by page for a list view and keeps a retry queue that
 * resends the request after a session timeout. initData must run first, since it creates the row
 * list that the adapter shows and that onRefresh and onSuccess change. onRefresh and onLoadMore
 * pick the page, getData queues and sends the request with this presenter as callback, and
 * onSuccess appends each returned page and tells the view whether loading finished.
 */
package com.gardevik.glodonmain.sales.presenter;

import android.app.Activity;
import android.content.Context;

import com.gardevik.api.db.bean.ClientInfo;
import com.gardevik.api.result.ClientListResult;
import com.gardevik.common.AppInfoUtils;
import com.gardevik.glodonmain.base.AbsListPresenter;
import com.gardevik.glodonmain.model.ClientModel;
import com.gardevik.glodonmain.sales.view.adapter.ClientListAdapter;
import com.gardevik.glodonmain.sales.view.viewImp.ITempClientView;

import java.util.ArrayList;
import java.util.LinkedList;

public class TempClientPresenter extends AbsListPresenter<ITempClientView> {
	
	public ClientListAdapter adapter;
	private ArrayList<ClientInfo> data;
	/**
	 * page_num is the page being requested; loaded_page_num is the last page that returned rows,
	 * so a page that comes back empty is asked for again on the next load-more.
	 */
	private int page_num=1;
	private int loaded_page_num=0;
	
	public TempClientPresenter(Context mContext, Activity mActivity,
			ITempClientView mViews) {
		super(mContext, mActivity, mViews);
	}

	@Override
	protected void retryOnSessionTimeOut() {
		if (retryList!=null&&retryList.size()>0) {
			do {
				Object object=retryList.pollFirst();
				// Queued entries are Class objects, so both sides are Class and any queued entry
				// matches; the request is rebuilt with the current page_num.
				if (object.getClass().equals(ClientModel.class.getClass())) {
					ClientModel.getClient(ClientModel.TEMP_CLIENT, 20, page_num, "", 0.0f, 
							0.0, 0.0, AppInfoUtils.getInstance().getString("account_level"), this);
				}
			} while (retryList.size()>0);
		}
	}

	public void initData(){
		data=new ArrayList<ClientInfo>();
		adapter=new ClientListAdapter(mContext, data, 
				2, itemClickListener,itemLongClickListener);
	}
	
	public void getData() {
		if (retryList==null) {
			retryList=new LinkedList<Object>();
		}
		retryList.clear();
		retryList.add(ClientModel.class);
		ClientModel.getClient(ClientModel.TEMP_CLIENT, 20, page_num, "", 0.0f, 
				0.0, 0.0, AppInfoUtils.getInstance().getString("account_level"), this);
	}
	
	public void onRefresh(){
		page_num=1;
		loaded_page_num=0;
		data.clear();
		getData();
	}
	
	public void onLoadMore(){
		// Counts from the last loaded page, not the last request: after pages 1 and 2 load,
		// loaded_page_num is 2, so this asks for page 3, and if page 3 brings nothing it is asked
		// for again.
		page_num=loaded_page_num+1;
		getData();
	}
	
	@Override
	public void onSuccess(Object object) {
		super.onSuccess(object);
		if (object instanceof ClientListResult) {
			ClientListResult result=(ClientListResult) object;
			if (result.size>0) {
				data.addAll(result.listdata);
				loaded_page_num=page_num;
				mView.finish_load();
			} else if (result.size==0||page_num>1) {
				mView.OnLoadComplete();
			}
		}
	}

}
