/*
 * Extends IBaseViews with load and removal callbacks, onCheckSuccess receiving a String-keyed
 * result map, and travelChange receiving one ScheduleInfo.
 */
package com.gardevik.glodonmain.staff.view.viewImp;

import com.gardevik.api.db.bean.ScheduleInfo;
import com.gardevik.glodonmain.base.IBaseViews;

import java.util.Map;

public interface ITravelChangeListView extends IBaseViews
{
	public void finish_load();
	public void OnLoadComplete();
	public void onRemoveSuccess();
	public void onCheckSuccess(final Map<String, Object> result);
	public void travelChange(final ScheduleInfo bean);
}
