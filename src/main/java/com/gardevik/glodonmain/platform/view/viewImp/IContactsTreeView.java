package com.gardevik.glodonmain.platform.view.viewImp;

import com.gardevik.glodonmain.base.IBaseViews;

/**
 * Contacts tree view: load callbacks plus a changeSearch notification.
 */
public interface IContactsTreeView extends IBaseViews{
    void finish_load();
    void onLoadComplete();
    void changeSearch();
}
