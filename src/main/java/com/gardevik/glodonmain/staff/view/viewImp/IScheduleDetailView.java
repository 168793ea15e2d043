/*
 * Extends IBaseViews with callbacks that show a fragment for a query, set buttons from
 * ScheduleDetailResult.Button entries, show the next-node result and toggle editing.
 */
package com.gardevik.glodonmain.staff.view.viewImp;

import com.gardevik.api.db.bean.ScheduleSubmitInfo;
import com.gardevik.api.result.ScheduleDetailResult;
import com.gardevik.api.result.ScheduleNextNodeListResult;
import com.gardevik.glodonmain.base.IBaseViews;

import java.util.ArrayList;

public interface IScheduleDetailView extends IBaseViews
{
	public void ShowFragment(final String query);
	public void setTitleFromFragment(final String query);

	public void setButtons(final ArrayList<ScheduleDetailResult.Button> array);
	public void onCompleteCopy();
	public void showNextNode(final ScheduleNextNodeListResult result);

	public void showRightBtn(final String text, final int bgColor, final int textColor);
	public void setEdit(final boolean canEdit);
	public void success();
	
	/**
	 * This getter and setter pair lets other code read and replace a ScheduleSubmitInfo through
	 * the view. Interface methods are public even without the modifier.
	 */
	ScheduleSubmitInfo getSubmitInfo();
	void setSubmitInfo(ScheduleSubmitInfo submitinfo);
}
