/*
 * Extends IBaseViews with one callback, onSuccess, that receives a string named url.
 */
package com.gardevik.glodonmain.staff.view.viewImp;

import com.gardevik.glodonmain.base.IBaseViews;

public interface IRechargeTipsView extends IBaseViews
{
	public void onSuccess(final String url);
}
