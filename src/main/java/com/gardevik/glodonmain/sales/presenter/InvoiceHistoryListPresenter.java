/*
 * Loads invoice history for a date window running from today to one month later into the list
 * behind the history adapter. getData clears the rows and the retry queue, queues
 * CrmInvoiceModel.class and requests that window. onSuccess appends the returned records and tells
 * the view that loading finished, and on a session timeout the queued class is matched by simple
 * name and the same request is reissued.
 */
package com.gardevik.glodonmain.sales.presenter;

import android.app.Activity;
import android.content.Context;

import com.gardevik.api.db.bean.CrmInvoiceHistoryInfo;
import com.gardevik.api.result.CrmInvoiceHistoryListResult;
import com.gardevik.common.CalendarUtils;
import com.gardevik.glodonmain.base.AbsListPresenter;
import com.gardevik.glodonmain.model.CrmInvoiceModel;
import com.gardevik.glodonmain.sales.view.adapter.CrmInvoiceHistoryAdapter;
import com.gardevik.glodonmain.sales.view.viewImp.IInvoiceHistoryListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedList;

public class InvoiceHistoryListPresenter extends
		AbsListPresenter<IInvoiceHistoryListView> {

	private ArrayList<CrmInvoiceHistoryInfo> data;

	public CrmInvoiceHistoryAdapter adapter;

	/**
	 * Formats both window bounds as year-month-day strings.
	 */
	private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
	
	private int page;
	public String startDate;
	public String endDate;

	public InvoiceHistoryListPresenter(Context context, Activity activity,
			IInvoiceHistoryListView mViews) {
		super(context, activity, mViews);
		Calendar calendar = CalendarUtils.getInstance().getNewCalendar();
		startDate = sdf.format(calendar.getTime());
		// Calendar.add moves the month and clamps the day when the target month is shorter.
		calendar.add(Calendar.MONTH, 1);
		endDate = sdf.format(calendar.getTime());
		page = 1;
	}

	public void initData() {
		data = new ArrayList<>();
		adapter = new CrmInvoiceHistoryAdapter(mContext, data, itemClickListener,
				itemLongClickListener);
	}

	public void getData() {
		data.clear();
		if(retryList == null)
			retryList = new LinkedList<>();
		// Clearing the queue first keeps exactly one pending history request, however often
		// getData is called.
		retryList.clear();
		retryList.add(CrmInvoiceModel.class);
		CrmInvoiceModel.getHistory(startDate, endDate, this);
	}

	

	@Override
	protected void retryOnSessionTimeOut() {
		if(retryList != null && retryList.size() > 0)
			do{
				Class retryClass = (Class) retryList.pollFirst();
				if(retryClass != null){
					if(retryClass.getSimpleName().equals(CrmInvoiceModel.class.getSimpleName())){
						CrmInvoiceModel.getHistory(startDate, endDate, this);
					}
				}
			}while(retryList.size() > 0);
	}

	@Override
	public void onSuccess(Object response) {
		super.onSuccess(response);
		if (response instanceof CrmInvoiceHistoryListResult) {
			CrmInvoiceHistoryListResult result = (CrmInvoiceHistoryListResult) response;
			// Results are appended to rows that getData cleared; this needs initData to have run
			// first.
			data.addAll(result.listdata);
			mView.finish_load();
		}
	}

}
