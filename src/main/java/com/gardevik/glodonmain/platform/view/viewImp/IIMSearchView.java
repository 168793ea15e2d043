package com.gardevik.glodonmain.platform.view.viewImp;

import com.gardevik.glodonmain.base.IBaseViews;

/**
 * Search view: finish_load and onLoadComplete callbacks.
 */
public interface IIMSearchView extends IBaseViews {
    void finish_load();
    void onLoadComplete();
}
