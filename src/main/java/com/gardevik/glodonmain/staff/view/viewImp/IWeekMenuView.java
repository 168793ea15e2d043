/*
 * Extends IBaseViews with CheckTab, which takes an int index, plus the finish_load and
 * evaluate_success callbacks.
 */
package com.gardevik.glodonmain.staff.view.viewImp;

import com.gardevik.glodonmain.base.IBaseViews;

public interface IWeekMenuView extends IBaseViews
{
	public void CheckTab(final int index);
	public void finish_load();
	public void evaluate_success();
}
