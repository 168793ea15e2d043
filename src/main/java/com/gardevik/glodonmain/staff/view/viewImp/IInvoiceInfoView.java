/*
 * View contract extending IBaseViews that adds two no-argument callbacks: onLoadSuccess and
 * defaultSuccess.
 */
package com.gardevik.glodonmain.staff.view.viewImp;

import com.gardevik.glodonmain.base.IBaseViews;

public interface IInvoiceInfoView extends IBaseViews {
    void onLoadSuccess();
    void defaultSuccess();
}
