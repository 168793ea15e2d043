/*
 * View contract adding load-finished and load-complete callbacks to the base view.
 */
package com.gardevik.glodonmain.sales.view.viewImp;

import com.gardevik.glodonmain.base.IBaseViews;

public interface IVisitListView extends IBaseViews {

    void finish_load();

    void OnLoadComplete();
}
