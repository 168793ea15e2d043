/*
 * View contract extending IBaseViews that adds three no-argument callbacks: onSuccess,
 * deleteSuccess and saveSuccess.
 */
package com.gardevik.glodonmain.staff.view.viewImp;

import com.gardevik.glodonmain.base.IBaseViews;

public interface IOcrInvoiceFolderView extends IBaseViews {
    void onSuccess();
    void deleteSuccess();
    void saveSuccess();
}
