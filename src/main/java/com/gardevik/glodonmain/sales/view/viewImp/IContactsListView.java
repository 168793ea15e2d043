package com.gardevik.glodonmain.sales.view.viewImp;

import com.gardevik.glodonmain.base.IBaseViews;

/**
 * Adds three callbacks; success alone carries a value, the String message to show.
 */
public interface IContactsListView extends IBaseViews
{
    void OnLoadComplete();

    void finish_load();

    void success(String message);
}
