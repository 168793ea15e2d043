package com.gardevik.glodonmain.sales.view.viewImp;

import com.gardevik.glodonmain.base.IBaseViews;

/**
 * showSearch takes an int count; getNums takes no arguments.
 */
public interface ICpqEncryLockView extends IBaseViews
{
    void showSearch(int count);
    void getNums();
}
