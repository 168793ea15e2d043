/*
 * Extends IBaseViews with two separate no-argument callbacks, onSuccess and rechargeSuccess.
 */
package com.gardevik.glodonmain.staff.view.viewImp;

import com.gardevik.glodonmain.base.IBaseViews;

public interface IRechargeView extends IBaseViews
{
	public void onSuccess();
	public void rechargeSuccess();
}
