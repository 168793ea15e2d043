/*
 * View contract extending IBaseViews with onLoadComplete, finish_load, and an initHeader that
 * receives a String tag.
 */
package com.gardevik.glodonmain.staff.view.viewImp;

import com.gardevik.glodonmain.base.IBaseViews;

public interface ICollaborationListView extends IBaseViews {
    void onLoadComplete();
    void finish_load();
    void initHeader(String tag);
}
