/*
 * Adds two no-argument loading callbacks, onLoadComplete and finish_load, to IBaseViews.
 */
package com.gardevik.glodonmain.platform.view.viewImp;

import com.gardevik.glodonmain.base.IBaseViews;

public interface ITopContactsView extends IBaseViews {
    void onLoadComplete();
    void finish_load();
}
