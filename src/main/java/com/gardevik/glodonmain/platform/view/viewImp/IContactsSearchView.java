package com.gardevik.glodonmain.platform.view.viewImp;

import com.gardevik.glodonmain.base.IBaseViews;

/**
 * Contact search view: load-finished, load-complete and history-loaded callbacks.
 */
public interface IContactsSearchView extends IBaseViews {
    void finish_load();
    void onLoadComplete();
    void onHistoryLoad();
}
