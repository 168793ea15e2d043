/*
 * Extends IBaseViews with two no-argument load callbacks, finish_load and OnLoadComplete.
 */
package com.gardevik.glodonmain.staff.view.viewImp;

import com.gardevik.glodonmain.base.IBaseViews;

public interface IRepairHistoryListView extends IBaseViews
{
	public void finish_load();
	public void OnLoadComplete();
}
