package com.gardevik.glodonmain.platform.view.viewImp;

import com.gardevik.glodonmain.base.IBaseViews;

/**
 * Group list view: load-finish, load-complete and search-finish callbacks.
 */
public interface IGroupListView extends IBaseViews {
    void load_finish();
    void load_complete();
    void search_finish();
}
