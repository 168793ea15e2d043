/*
 * View contract extending IBaseViews that adds one no-argument callback, onSuccess.
 */
package com.gardevik.glodonmain.staff.view.viewImp;

import com.gardevik.glodonmain.base.IBaseViews;

public interface IOcrInvoiceHandWorkView extends IBaseViews {
    void onSuccess();
}
