/*
 * Extends IBaseViews with no-argument callbacks for load completion, removal success and
 * finish_load.
 */
package com.gardevik.glodonmain.staff.view.viewImp;

import com.gardevik.glodonmain.base.IBaseViews;

public interface IScheduleListView extends IBaseViews
{
	public void OnLoadComplete();
	public void removeSuccess();
	public void finish_load();
}
