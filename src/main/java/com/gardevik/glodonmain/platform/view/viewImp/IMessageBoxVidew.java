package com.gardevik.glodonmain.platform.view.viewImp;

import com.gardevik.glodonmain.base.IBaseViews;

/**
 * View contract with save_success and load_finish callbacks.
 */
public interface IMessageBoxVidew extends IBaseViews{
    void save_success();

    void load_finish();
}
