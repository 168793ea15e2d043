/*
 * Adds two no-argument callbacks, load_finish and success, to the IBaseViews contract.
 */
package com.gardevik.glodonmain.staff.view.viewImp;

import com.gardevik.glodonmain.base.IBaseViews;

public interface IRepairDetailView extends IBaseViews
{
	public void load_finish();
	public void success();
}
