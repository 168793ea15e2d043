/*
 * Adds two no-argument load callbacks, finish_load and OnLoadComplete, to IBaseViews.
 */
package com.gardevik.glodonmain.staff.view.viewImp;

import com.gardevik.glodonmain.base.IBaseViews;

public interface IRepairHomeView extends IBaseViews
{
	public void finish_load();
	public void OnLoadComplete();
}
