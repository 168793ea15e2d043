package com.gardevik.glodonmain.platform.view.viewImp;

import com.gardevik.glodonmain.base.IBaseViews;

/**
 * View contract with one onDateLoaded callback, in addition to IBaseViews.
 */
public interface IIMGalleryView extends IBaseViews {

    void onDateLoaded();
}
