/*
 * Extends IBaseViews with finish_load and with show_coments, which receives a comment string.
 */
package com.gardevik.glodonmain.staff.view.viewImp;

import com.gardevik.glodonmain.base.IBaseViews;

public interface IShuttleBus extends IBaseViews
{
	public void finish_load();

	public void show_coments(final String comment);
}
