/*
 * View contract adding a single load-finished callback to the base view.
 */
package com.gardevik.glodonmain.sales.view.viewImp;

import com.gardevik.glodonmain.base.IBaseViews;

public interface IReportListView extends IBaseViews {
    void finish_load();
}
