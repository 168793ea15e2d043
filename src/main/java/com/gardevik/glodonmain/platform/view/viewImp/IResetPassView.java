package com.gardevik.glodonmain.platform.view.viewImp;

import com.gardevik.glodonmain.base.IBaseViews;

/**
 * View contract with one success callback, in addition to IBaseViews.
 */
public interface IResetPassView extends IBaseViews{
    void success();
}
