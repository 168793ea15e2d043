/*
 * Extends IBaseViews with callbacks that receive a query string or a String-keyed result map, and
 * with no-argument callbacks for removal and save.
 */
package com.gardevik.glodonmain.staff.view.viewImp;

import com.gardevik.glodonmain.base.IBaseViews;

import java.util.Map;

public interface IReceptionWebView extends IBaseViews
{
	public void callBack(final String query);

	public void onSuccess(final String query);

	public void onRemoveSuccess();

	public void saveSuccess();

	public void onCheckSuccess(final Map<String, Object> result);
}
