/*
 * Extends IBaseViews with one callback, onSuccess, that hands the implementer a ShakeResult.
 */
package com.gardevik.glodonmain.staff.view.viewImp;

import com.gardevik.api.result.ShakeResult;
import com.gardevik.glodonmain.base.IBaseViews;

public interface IShakeView extends IBaseViews
{
	public void onSuccess(final ShakeResult result);
}
