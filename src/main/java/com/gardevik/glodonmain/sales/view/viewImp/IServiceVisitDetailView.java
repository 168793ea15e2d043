/*
 * View contract adding load-finished, success and failure callbacks to the base view.
 */
package com.gardevik.glodonmain.sales.view.viewImp;

import com.gardevik.glodonmain.base.IBaseViews;

public interface IServiceVisitDetailView extends IBaseViews {
    void finish_load();

    void success();

    void failed();
}
