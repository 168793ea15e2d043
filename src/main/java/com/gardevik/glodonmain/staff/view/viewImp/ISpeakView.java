/*
 * Adds two no-argument callbacks, finish_load and success, to the IBaseViews contract.
 */
package com.gardevik.glodonmain.staff.view.viewImp;

import com.gardevik.glodonmain.base.IBaseViews;

public interface ISpeakView extends IBaseViews
{
	public void finish_load();

	public void success();
}
