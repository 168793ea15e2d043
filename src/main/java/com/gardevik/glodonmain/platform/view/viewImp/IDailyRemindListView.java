package com.gardevik.glodonmain.platform.view.viewImp;

import com.gardevik.glodonmain.base.IBaseViews;

/**
 * View contract with one finish_load callback, in addition to IBaseViews.
 */
public interface IDailyRemindListView extends IBaseViews{
    void finish_load();
}
