/*
 * View contract adding load-complete and load-finished callbacks to the base view.
 */
package com.gardevik.glodonmain.sales.view.viewImp;

import com.gardevik.glodonmain.base.IBaseViews;

public interface ITempClientView extends IBaseViews {
    void OnLoadComplete();

    void finish_load();
}
