/*
 * View contract extending IBaseViews with onLoadComplete, finish_load, and an initHeader that
 * receives a String type.
 */
package com.gardevik.glodonmain.staff.view.viewImp;

import com.gardevik.glodonmain.base.IBaseViews;

public interface ICollaborationHistoryView extends IBaseViews {
    void onLoadComplete();
    void initHeader(String type);
    void finish_load();
}
