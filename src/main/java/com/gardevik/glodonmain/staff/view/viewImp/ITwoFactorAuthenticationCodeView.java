/*
 * Adds two no-argument callbacks, refreshSecond and success, to the IBaseViews contract.
 */
package com.gardevik.glodonmain.staff.view.viewImp;

import com.gardevik.glodonmain.base.IBaseViews;

public interface ITwoFactorAuthenticationCodeView extends IBaseViews
{
	public void refreshSecond();
	public void success();
}
