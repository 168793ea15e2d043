/*
 * Loads a list of reminder time options for a picker, and marks the one that matches the id passed
 * in through the launching Intent as selected. initData must run first, since it creates the list
 * that both the adapter and onSuccess share. getData then sends the request and queues a marker,
 * so that retryOnSessionTimeOut can resend it after a session timeout.
 */
package com.gardevik.glodonmain.platform.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.gardevik.api.db.bean.FeedBackValueInfo;
import com.gardevik.api.result.FeedBackValueListResult;
import com.gardevik.glodonmain.base.AbsListPresenter;
import com.gardevik.glodonmain.model.GlobalModel;
import com.gardevik.glodonmain.platform.view.adapter.DailyRemindAdapter;
import com.gardevik.glodonmain.platform.view.viewImp.IDailyRemindListView;

import java.util.ArrayList;
import java.util.LinkedList;

public class DailyRemindListPresenter extends AbsListPresenter<IDailyRemindListView> {

	private ArrayList<FeedBackValueInfo> data;
	private String id;
	public DailyRemindAdapter adapter;

	public DailyRemindListPresenter(Context context, Activity act,
			IDailyRemindListView view) {
		super(context, act, view);
		Intent intent = act.getIntent();
		// Null when the extra is absent; then no option is marked, since equals with a null
		// argument returns false.
		id = intent.getStringExtra("data_id");
	}

	@Override
	protected void retryOnSessionTimeOut() {
		if (retryList != null && retryList.size() > 0) {
			do {
				Object object = retryList.pollFirst();
				// Compares the class of the queued entry with the class of a Class object, so any
				// queued Class object, such as the one getData adds, triggers a resend.
				if (object.getClass()
						.equals(GlobalModel.class.getClass())) {
					GlobalModel.getFeedBackValueList("GST_REM_TIME_VALUE", null,
							null, this);
				}
			} while (retryList.size() > 0);
		}

	}

	@Override
	public void onSuccess(Object entity) {
		super.onSuccess(entity);
		if (entity instanceof FeedBackValueListResult) {
			FeedBackValueListResult result = (FeedBackValueListResult) entity;
			for (FeedBackValueInfo info : result.listdata) {
				// Each option's flag is set from scratch, so an option marked by an earlier load
				// is cleared unless it still matches.
				info.select = info.field_value.equals(id);
			}
			// Appends without clearing, so each successful load adds its options after those
			// already held.
			data.addAll(result.listdata);
			mView.finish_load();
		}
	}

	public void initData() {
		data = new ArrayList<FeedBackValueInfo>();
		adapter = new DailyRemindAdapter(mContext, data, itemClickListener,
				itemLongClickListener);
	}

	public void getData() {
		if (retryList == null) {
			retryList = new LinkedList<Object>();
		}
		retryList.clear();
		retryList.add(GlobalModel.class);
		GlobalModel.getFeedBackValueList("GST_REM_TIME_VALUE", null, null, this);
	}

	public void clearAllSelect() {
		for (FeedBackValueInfo info : data) {
			info.select = false;
		}
	}

}
