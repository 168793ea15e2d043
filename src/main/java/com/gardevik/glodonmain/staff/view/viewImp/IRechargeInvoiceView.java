/*
 * Adds two no-argument load callbacks, finish_load and onLoadComplete, to the IBaseViews contract.
 */
package com.gardevik.glodonmain.staff.view.viewImp;

import com.gardevik.glodonmain.base.IBaseViews;

public interface IRechargeInvoiceView extends IBaseViews {

    public void finish_load();
    public void onLoadComplete();
}
