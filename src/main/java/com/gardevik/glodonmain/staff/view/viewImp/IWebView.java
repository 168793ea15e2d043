/*
 * Extends IBaseViews with one callback that receives a HashMap of String keys and values.
 */
package com.gardevik.glodonmain.staff.view.viewImp;

import com.gardevik.glodonmain.base.IBaseViews;

import java.util.HashMap;

public interface IWebView extends IBaseViews
{
	public void openCtrip(final HashMap<String,String> params);
}
