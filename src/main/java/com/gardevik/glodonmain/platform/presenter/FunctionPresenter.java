/*
 * Backs a screen for editing the user's own function shortcuts; the chosen entries come in through
 * the Intent, and two category lists of the remaining entries are read from the local auth table.
 * initData styles the chosen entries with a remove icon and decides which ones can be edited.
 * initAllData must run after it, since it drops from the categories every page already in mineData
 * and styles the rest with an add icon. save numbers the chosen entries, sends their page ids in
 * order, and keeps them so a session-timeout retry resends the same list.
 */
package com.gardevik.glodonmain.platform.presenter;

import android.app.Activity;
import android.content.Context;

import com.gardevik.api.db.bean.AuthInfo;
import com.gardevik.api.result.LoginResult;
import com.gardevik.common.net.entity.BaseResult;
import com.gardevik.glodonmain.R;
import com.gardevik.glodonmain.base.AbsListPresenter;
import com.gardevik.glodonmain.model.GlobalModel;
import com.gardevik.glodonmain.model.HomeModel;
import com.gardevik.glodonmain.platform.view.adapter.CategoryListAdapter;
import com.gardevik.glodonmain.platform.view.adapter.IconListAdapter;
import com.gardevik.glodonmain.platform.view.viewImp.IFunctionView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;

public class FunctionPresenter extends AbsListPresenter<IFunctionView> {

	public IconListAdapter mineIconAdapter;
	public CategoryListAdapter allAdapter;
	public ArrayList<AuthInfo> mineData;
	public ArrayList<HashMap<String, ArrayList<AuthInfo>>> data;
	/**
	 * Holds the fix_order of the last chosen entry marked as fixed in order, or 0 when none is.
	 */
	public int lastMove = 0;
	private String[] listdata;

	public FunctionPresenter(Context context, Activity act,
			IFunctionView view) {
		super(context, act, view);
		// May be null when the extra is absent; initData replaces null with an empty list.
		mineData = (ArrayList<AuthInfo>) act.getIntent().getSerializableExtra(
				"funtion_info");
	}

	public void initData() {
		if (mineData == null) {
			mineData = new ArrayList<AuthInfo>();
		}
		for (AuthInfo info : mineData) {
			info.bg_res = R.drawable.bg_circular;
			info.color_res = R.color.color_D75A5B;
			info.icon_color_res = R.color.white;
			info.icon_res = R.drawable.ic_remove;
			if (info.is_fix_order != null && info.is_fix_order.equals("Y")) {
				lastMove = info.fix_order;
			}
			// Entries with no fix-page flag, or with "N", are marked editable; any other value
			// makes them not editable.
			if (info.is_fix_page == null || info.is_fix_page.equals("N")) {
				info.editable = true;
			} else {
				info.editable = false;
			}
		}
		mineIconAdapter = new IconListAdapter(mContext, mineData,
				itemClickListener, itemLongClickListener);
	}

	public void initAllData() {
		data = new ArrayList<HashMap<String, ArrayList<AuthInfo>>>();
		ArrayList<AuthInfo> list = GlobalModel.queryAuthFromDB(mContext,
				"parent_page_id=?", new String[] { "20000000" }, "+weight");
		// A null or empty result leaves that category out, so data may hold zero, one or two maps.
		if (list != null && list.size() > 0) {
			HashMap<String, ArrayList<AuthInfo>> map = new HashMap<String, ArrayList<AuthInfo>>();
			Iterator<AuthInfo> it = list.iterator();
			while (it.hasNext()) {
				AuthInfo next = it.next();
				// Removes an entry whose page id is already among the chosen ones, so it is not
				// offered in the category list.
				for (AuthInfo minInfo : mineData) {
					if (next.page_id.equals(minInfo.page_id)) {
						it.remove();
					}
				}
				next.bg_res = R.drawable.bg_circular;
				next.color_res = R.color.color_D75A5B;
				next.icon_color_res = R.color.white;
				next.icon_res = R.drawable.ic_add;
				next.editable = true;
			}
			// Each map holds a single entry, keyed by a category title.
			map.put("员工服务", list);
			data.add(map);
		}
		list = GlobalModel.queryAuthFromDB(mContext, "parent_page_id=?",
				new String[] { "30000000" }, "+weight");
		if (list != null && list.size() > 0) {
			HashMap<String, ArrayList<AuthInfo>> map = new HashMap<String, ArrayList<AuthInfo>>();
			Iterator<AuthInfo> it = list.iterator();
			while (it.hasNext()) {
				AuthInfo next = it.next();
				for (AuthInfo minInfo : mineData) {
					if (next.page_id.equals(minInfo.page_id)) {
						it.remove();
					}
				}
				next.bg_res = R.drawable.bg_circular;
				next.color_res = R.color.color_D75A5B;
				next.icon_color_res = R.color.white;
				next.icon_res = R.drawable.ic_add;
				next.editable = true;
			}
			map.put("销售宝", list);
			data.add(map);
		}
		allAdapter = new CategoryListAdapter(mContext,data,itemClickListener,itemLongClickListener);
		allAdapter.setShowDivider(false);
	}

	public void save() {
		listdata = new String[mineData.size()];
		for (int i = 0; i < mineData.size(); i++) {
			AuthInfo info = mineData.get(i);
			// Index 7 and later get index + 1, so sequence numbers run 0 to 6 and then 8, 9 and
			// on, and 7 is never given; e.g. nine entries get 0 to 6, 8 and 9.
			if (i >= 7) {
				info.seqnbr = i + 1;
			} else {
				info.seqnbr = i;
			}
			// listdata keeps the order of mineData, and this is the order sent to the server.
			listdata[i] = info.page_id;
		}
		if (retryList == null) {
			retryList = new LinkedList<Object>();
		}
		retryList.clear();
		retryList.add(HomeModel.class);
		HomeModel.setCustomFunction(listdata, this);
	}

	@Override
	protected void retryOnSessionTimeOut() {
		if (retryList != null && retryList.size() > 0) {
			do {
				Object object = retryList.pollFirst();
				// Matches any queued Class object, since both sides are the class of a Class.
				if (object.getClass().equals(HomeModel.class.getClass())) {
					HomeModel.setCustomFunction(listdata, this);
				}
			} while (retryList.size() > 0);
		}

	}

	@Override
	public void onSuccess(Object entity) {
		super.onSuccess(entity);
		// Only the save request is sent here, so any non-login result is read as its success.
		if (entity instanceof BaseResult && !(entity instanceof LoginResult)) {
			mView.save_success();
		}
	}
}
