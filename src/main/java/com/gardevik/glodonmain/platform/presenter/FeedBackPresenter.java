/*
 * Loads feedback categories from the server into a plain text list and sends the user's feedback
 * text under the chosen category. initData must run before getData and submit, since it builds the
 * map list that the SimpleAdapter shows. Each request queues an Integer code, GET_VALUE_LIST or
 * SUBMIT_FEED_BACK, so that retryOnSessionTimeOut can resend the right call after a session
 * timeout. onSuccess tells the two replies apart by result type.
 */
package com.gardevik.glodonmain.platform.presenter;

import android.app.Activity;
import android.content.Context;
import android.widget.SimpleAdapter;

import com.gardevik.api.db.bean.FeedBackValueInfo;
import com.gardevik.api.result.FeedBackValueListResult;
import com.gardevik.api.result.LoginResult;
import com.gardevik.common.net.entity.BaseResult;
import com.gardevik.glodonmain.MainApplication;
import com.gardevik.glodonmain.base.AbsBasePresenter;
import com.gardevik.glodonmain.model.FeedBackModel;
import com.gardevik.glodonmain.model.GlobalModel;
import com.gardevik.glodonmain.platform.view.viewImp.IFeedBackView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;

public class FeedBackPresenter extends AbsBasePresenter<IFeedBackView> {

	private ArrayList<HashMap<String, String>> data;
	public SimpleAdapter adapter;
	/**
	 * Index into data set by selectOptions; it stays 0 until one is chosen.
	 */
	private int cur_position;
	private String content;
	private String type;
	private final int GET_VALUE_LIST = 1;
	private final int SUBMIT_FEED_BACK = 2;

	public FeedBackPresenter(Context context, Activity act,
			IFeedBackView view) {
		super(context, act, view);
	}

	public void selectOptions(int position) {
		cur_position = position;
	}

	public void submit(String content) {
		this.content = content;
		// The category id is read from the row at cur_position, so the categories must be loaded
		// before submit; on an empty list get(0) throws IndexOutOfBoundsException.
		this.type = data.get(cur_position).get("id");
		if (retryList == null) {
			retryList = new LinkedList<Object>();
		}
		retryList.clear();
		retryList.add(SUBMIT_FEED_BACK);
		FeedBackModel.setFeedBack(MainApplication.userInfo.empl_name,
				this.content, this.type, this);
	}

	@Override
	protected void retryOnSessionTimeOut() {
		if (retryList != null && retryList.size() > 0) {
			do {
				Object object = retryList.pollFirst();
				// Entries are the autoboxed codes queued by getData and submit, so the Integer
				// cast holds for both.
				if (GET_VALUE_LIST == ((Integer) object).intValue()) {
					GlobalModel.getFeedBackValueList("GST_FEEDBACK_TYPE", null,
							null, this);
				} else if (SUBMIT_FEED_BACK == ((Integer) object).intValue()) {
					FeedBackModel.setFeedBack(MainApplication.userInfo.empl_name,
							content, type, this);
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
				HashMap<String, String> map = new HashMap<String, String>();
				// "id" keeps the value later sent as the feedback type; "value" is the text the
				// adapter shows.
				map.put("id", info.field_value);
				map.put("value", info.long_descr);
				data.add(map);
			}
			mView.finish_load();
		} else if (entity instanceof BaseResult
				&& !(entity instanceof LoginResult)) {
			mView.success();
		}
	}

	public void getData() {
		if (retryList == null) {
			retryList = new LinkedList<Object>();
		}
		retryList.clear();
		retryList.add(GET_VALUE_LIST);
		GlobalModel.getFeedBackValueList("GST_FEEDBACK_TYPE", null, null, this);
	}

	public void initData() {
		data = new ArrayList<HashMap<String, String>>();
		adapter = new SimpleAdapter(mContext, data,
				android.R.layout.simple_list_item_1, new String[] { "value" },
				new int[] { android.R.id.text1 });
	}
}
