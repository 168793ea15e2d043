/*
 * Extends IBaseViews with callbacks for deleting an item, appending an empty item and loading.
 */
package com.gardevik.glodonmain.staff.view.viewImp;

import com.gardevik.glodonmain.base.IBaseViews;

public interface IScheduleDetailListView extends IBaseViews
{
	public void OnLoadComplete();
	public void finish_load();
	public void deleteItem(final int position);
	public void addEmptyItem();
	public void onStandardLoad();
	/**
	 * This is the only member that returns a value, and a Boolean may be null as well as true or
	 * false.
	 */
	public Boolean save();
}
