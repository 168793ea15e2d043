package com.gardevik.glodonmain.platform.view.viewImp;

import com.gardevik.glodonmain.base.IBaseViews;

/**
 * View contract with finish_plate and finish_load callbacks.
 */
public interface IMessageMainView extends IBaseViews {
    void finish_plate();

    void finish_load();
}
