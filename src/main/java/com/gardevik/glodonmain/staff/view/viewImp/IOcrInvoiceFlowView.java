/*
 * View contract extending IBaseViews that adds three no-argument callbacks: finish_load,
 * OnLoadComplete and removeSuccess.
 */
package com.gardevik.glodonmain.staff.view.viewImp;

import com.gardevik.glodonmain.base.IBaseViews;

public interface IOcrInvoiceFlowView extends IBaseViews {
    void finish_load();
    void OnLoadComplete();
    void removeSuccess();
}
