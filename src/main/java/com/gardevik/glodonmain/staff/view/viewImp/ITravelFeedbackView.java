/*
 * Extends IBaseViews with a no-argument onSuccess and with onLoadSuccess, which receives a
 * TravelFeedbackInfo.
 */
package com.gardevik.glodonmain.staff.view.viewImp;

import com.gardevik.api.db.bean.TravelFeedbackInfo;
import com.gardevik.glodonmain.base.IBaseViews;

public interface ITravelFeedbackView extends IBaseViews
{
	public void onSuccess();
	public void onLoadSuccess(final TravelFeedbackInfo info);
}
