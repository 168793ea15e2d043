package com.gardevik.glodonmain.platform.view.viewImp;

import com.gardevik.glodonmain.base.IBaseViews;

/**
 * View contract with one onMonthLoad callback, in addition to IBaseViews.
 */
public interface IIMDateView extends IBaseViews {
    void onMonthLoad();
}
