package com.gardevik.glodonmain.platform.view.viewImp;

import com.gardevik.glodonmain.base.IBaseViews;

/**
 * Contacts tree view: load callbacks plus a finish_dept notification.
 */
public interface IContactsTreeNewView extends IBaseViews {
    void finish_load();
    void onLoadComplete();
    void finish_dept();
}
