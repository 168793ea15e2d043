/*
 * Adds one callback, which takes an int tab position, to IBaseViews.
 */
package com.gardevik.glodonmain.sales.view.viewImp;

import com.gardevik.glodonmain.base.IBaseViews;

public interface IAPBusinessView extends IBaseViews
{
    void CheckTab(int Position);
}
