package com.gardevik.glodonmain.platform.view.viewImp;

import com.gardevik.glodonmain.base.IBaseViews;

/**
 * View contract with one save_success callback, in addition to IBaseViews.
 */
public interface IFunctionView extends IBaseViews {
    void save_success();
}
