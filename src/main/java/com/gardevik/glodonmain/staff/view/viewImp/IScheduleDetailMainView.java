/*
 * Extends IBaseViews with submit and save, which return Boolean, plus void callbacks for the
 * title, copying, changes, query display and department results.
 */
package com.gardevik.glodonmain.staff.view.viewImp;

import com.gardevik.glodonmain.base.IBaseViews;

import java.util.ArrayList;
import java.util.Map;

public interface IScheduleDetailMainView extends IBaseViews
{
	public Boolean submit();
	public Boolean save();

	public void finish_load();
	public void setTitle(final String title);
	public void copyInfo();
	public void change();

	public void showInfo(final String query);
	/**
	 * Each department result in the list is a String-to-String map.
	 */
	public void callbackDept(final ArrayList<Map<String, String>> result);
}
