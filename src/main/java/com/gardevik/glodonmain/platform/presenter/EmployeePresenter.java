/*
 * Drives an employee picker that shows recently chosen employees from a local database and, in
 * search mode, pages through server search results 20 at a time. initData must run before the
 * rest, since it creates the list that the adapter and onSuccess share. refresh switches between
 * the local list and a fresh search, and loadMore asks for the next page. selectEmployee keeps the
 * local recent list up to date by rewriting each chosen employee's position.
 */
package com.gardevik.glodonmain.platform.presenter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.gardevik.api.db.bean.EmployeeInfo;
import com.gardevik.api.result.EmployeeListResult;
import com.gardevik.glodonmain.base.AbsListPresenter;
import com.gardevik.glodonmain.model.EmployeeModel;
import com.gardevik.glodonmain.platform.view.adapter.EmployeeListAdapter;
import com.gardevik.glodonmain.platform.view.viewImp.IEmployeeView;

import java.util.ArrayList;
import java.util.List;

public class EmployeePresenter extends AbsListPresenter<IEmployeeView> {

	public EmployeeListAdapter employeeListAdapter;
	public List<EmployeeInfo> employeeInfoList;
	public List<EmployeeInfo> selectEmployeeList;
	private int pageSize = 20;
	public int pageNum = 1;
	/**
	 * Last page number that returned rows; loadMore builds its next request from this, not from
	 * pageNum.
	 */
	private int loadedPageNum = 0;
	public boolean isAll = false;
	public boolean isSearch = false;
	private String search;

	public EmployeePresenter(Context context, Activity act, IEmployeeView view) {
		super(context, act, view);
	}

	@Override
	protected void retryOnSessionTimeOut() {
		// Resends whichever page pageNum last named, with the current search text.
		EmployeeModel.searchEmployee(search, String.valueOf(pageSize),
				String.valueOf(pageNum), this);
	}

	@Override
	public void onSuccess(Object entity) {
		super.onSuccess(entity);
		if (entity instanceof EmployeeListResult) {
			EmployeeListResult results = (EmployeeListResult) entity;
			if (results.code == 0) {
				// An empty page leaves loadedPageNum as it is, so the next loadMore asks for the
				// same page number again.
				if (results.list_data.size() > 0) {
					employeeInfoList.addAll(results.list_data);
					loadedPageNum = pageNum;
				} else {
					isAll = false;
				}
				mView.finish_load();
			}
		}
	}

	public void initData() {
		employeeInfoList = EmployeeModel.searchEmployeeFromDB(mContext);
		selectEmployeeList = new ArrayList<EmployeeInfo>();
		employeeListAdapter = new EmployeeListAdapter(mContext, employeeInfoList,
				itemClickListener, null);
	}

	/**
	 * Toggles on the entry's current isSelect flag: a selected entry is dropped from the
	 * selection, otherwise it is added and stored in the local table.
	 */
	public void selectEmployee(EmployeeInfo info) {
		if (info.isSelect) {
			selectEmployeeList.remove(info);
		} else {
			selectEmployeeList.add(info);
			ArrayList<EmployeeInfo> emps = EmployeeModel
					.searchEmployeeFromDB(mContext);
			EmployeeInfo emp;
			// Reuses the stored row when one equals the given entry, so its saved fields are kept
			// and only the position changes.
			if (emps.indexOf(info) == -1) {
				emp = info;
			} else {
				emp = emps.get(emps.indexOf(info));
			}
			int position;
			// With 1 to 30 stored rows the new position is one more than the first row's, e.g. 4
			// becomes 5; above 30 the last row is deleted and the position restarts at 1.
			if (emps.size() > 0 && emps.size() <= 30) {
				position = emps.get(0).position + 1;
			} else if (emps.size() > 30) {
				position = 1;
				EmployeeModel.deleteEmployeeFromDB(mContext, emps.get(emps.size() - 1));
			} else {
				position = 1;
			}
			emp.position = position;
			// Inserts first and falls back to an update when the insert reports failure.
			if (!EmployeeModel.addEmployeeFromDB(mContext, emp)) {
				EmployeeModel.updateEmployeeFromDB(mContext, emp);
			}
		}
	}

	public void refresh(String search) {
		employeeInfoList.clear();
		this.search = search;
		// Without search mode, or with empty text, the list is refilled from the database and
		// shown at once; otherwise paging restarts from page 1.
		if (!isSearch || TextUtils.isEmpty(search)) {
			isAll = false;
			employeeInfoList.addAll(EmployeeModel.searchEmployeeFromDB(mContext));
			mView.finish_load();
		} else {
			pageNum = 1;
			loadedPageNum = 0;
			isAll = true;
			EmployeeModel.searchEmployee(this.search, String.valueOf(pageSize),
					String.valueOf(pageNum), this);
		}
	}

	/**
	 * Asks for the page after the last one that loaded, so a failed page is asked for again. The
	 * retry path resends this page.
	 */
	public void loadMore() {
		pageNum = loadedPageNum + 1;
		EmployeeModel.searchEmployee(search, String.valueOf(pageSize),
				String.valueOf(pageNum), this);
	}
}
