/*
 * View contract adding load-finished and submit-success callbacks to the base view.
 */
package com.gardevik.glodonmain.sales.view.viewImp;

import com.gardevik.glodonmain.base.IBaseViews;

public interface IWorkOrderDetailView extends IBaseViews {
    void finish_load();

    void submit_success();
}
