package com.gardevik.glodonmain.platform.view.viewImp;

import com.gardevik.glodonmain.base.IBaseViews;

/**
 * View contract for loading, plus separate save success and failure callbacks.
 */
public interface IDailyDetail extends IBaseViews{
    void finish_load();
    void save_success();
    void save_failed();
}
