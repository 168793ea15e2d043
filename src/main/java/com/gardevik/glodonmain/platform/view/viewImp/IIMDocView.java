package com.gardevik.glodonmain.platform.view.viewImp;

import com.gardevik.glodonmain.base.IBaseViews;

/**
 * View contract with one onLoadFinish callback, in addition to IBaseViews.
 */
public interface IIMDocView extends IBaseViews {
    void onLoadFinish();
}
