/*
 * Extends IBaseViews with one callback, getPassword, which receives a string instead of returning
 * one.
 */
package com.gardevik.glodonmain.staff.view.viewImp;

import com.gardevik.glodonmain.base.IBaseViews;

public interface ITwoFactorAuthenticationView extends IBaseViews
{
	public void getPassword(final String pass);
}
