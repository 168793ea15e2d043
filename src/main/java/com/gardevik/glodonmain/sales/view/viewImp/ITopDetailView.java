/*
 * View contract adding load-finished and success callbacks to the base view.
 */
package com.gardevik.glodonmain.sales.view.viewImp;

import com.gardevik.glodonmain.base.IBaseViews;

public interface ITopDetailView extends IBaseViews {
    void finish_load();

    void success();
}
