/*
 * Adds five callbacks; success takes a String message and selectAll a boolean flag, while the
 * other three take nothing.
 */
package com.gardevik.glodonmain.sales.view.viewImp;

import com.gardevik.glodonmain.base.IBaseViews;

public interface ICpqLockSearchView extends IBaseViews
{
    void finish_load();
    void success(String message);
    void OnLoadComplete();
    void getApplyId();
    void selectAll(boolean isSelectAll);
}
