package com.gardevik.glodonmain.sales.view.viewImp;

import com.gardevik.glodonmain.base.IBaseViews;

/**
 * showSearch takes a View visibility constant; getNums takes no arguments.
 */
public interface ICpqEncryLockView extends IBaseViews
{
    void showSearch(int visibility);
    void getNums();
}
