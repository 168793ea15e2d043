/*
 * Extends IBaseViews with two no-argument callbacks, load_token and finish_load.
 */
package com.gardevik.glodonmain.staff.view.viewImp;

import com.gardevik.glodonmain.base.IBaseViews;

public interface IZoomLoginView extends IBaseViews
{
	public void load_token();
	public void finish_load();
}
