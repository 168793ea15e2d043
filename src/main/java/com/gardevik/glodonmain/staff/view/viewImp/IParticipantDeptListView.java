/*
 * Extends IBaseViews with two no-argument callbacks, finish_load and onLoadComplete, for an
 * implementing view.
 */
package com.gardevik.glodonmain.staff.view.viewImp;

import com.gardevik.glodonmain.base.IBaseViews;

public interface IParticipantDeptListView extends IBaseViews
{
	public void finish_load();

	public void onLoadComplete();
}
