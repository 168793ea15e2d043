/*
 * Extends IBaseViews with a single no-argument callback, finish_load.
 */
package com.gardevik.glodonmain.staff.view.viewImp;

import com.gardevik.glodonmain.base.IBaseViews;

public interface IWorkAttendance extends IBaseViews
{
	public void finish_load();
}
