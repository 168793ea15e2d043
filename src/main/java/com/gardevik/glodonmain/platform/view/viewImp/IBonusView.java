package com.gardevik.glodonmain.platform.view.viewImp;

import com.gardevik.glodonmain.base.IBaseViews;

/**
 * View contract with one onSuccess callback, in addition to IBaseViews.
 */
public interface IBonusView extends IBaseViews {
    void onSuccess();
}
