package com.gardevik.glodonmain.platform.view.viewImp;

import com.gardevik.glodonmain.base.IBaseViews;

/**
 * Callbacks for success and refreshSecond, beyond IBaseViews.
 */
public interface INewPassView extends IBaseViews {
    void success();
    void refreshSecond();
}
