/*
 * Adds two no-argument load callbacks, OnLoadComplete and finish_load, to IBaseViews.
 */
package com.gardevik.glodonmain.staff.view.viewImp;

import com.gardevik.glodonmain.base.IBaseViews;

public interface IWindowListView extends IBaseViews
{
	public void OnLoadComplete();
	public void finish_load();
}
