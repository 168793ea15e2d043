package com.gardevik.glodonmain.platform.view.viewImp;

import com.gardevik.glodonmain.base.IBaseViews;

/**
 * View contract with success and finish_load callbacks, beyond IBaseViews.
 */
public interface IFeedBackView extends IBaseViews{
    void success();

    void finish_load();
}
