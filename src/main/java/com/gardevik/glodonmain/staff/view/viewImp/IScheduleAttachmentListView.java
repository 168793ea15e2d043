/*
 * Extends IBaseViews with a no-argument onSuccess and showFile, which receives a path string.
 */
package com.gardevik.glodonmain.staff.view.viewImp;

import com.gardevik.glodonmain.base.IBaseViews;

public interface IScheduleAttachmentListView extends IBaseViews
{
	public void onSuccess();
	public void showFile(final String path);
}
