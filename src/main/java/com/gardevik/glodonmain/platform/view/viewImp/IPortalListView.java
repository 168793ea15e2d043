package com.gardevik.glodonmain.platform.view.viewImp;

import com.gardevik.glodonmain.base.IBaseViews;

/**
 * Portal list view: load_finish and load_complete callbacks.
 */
public interface IPortalListView extends IBaseViews {
    void load_finish();
    void load_complete();
}
