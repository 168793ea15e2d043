/*
 * Extends IBaseViews with two no-argument callbacks, one for success and one for failure.
 */
package com.gardevik.glodonmain.staff.view.viewImp;

import com.gardevik.glodonmain.base.IBaseViews;

public interface IOrderingView extends IBaseViews
{
	public void success();
	public void failed();
}
