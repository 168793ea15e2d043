/*
 * Adds four no-argument callbacks, none returning a value, to the contract inherited from
 * IBaseViews.
 */
package com.gardevik.glodonmain.sales.view.viewImp;

import com.gardevik.glodonmain.base.IBaseViews;

public interface IInvoiceDetailView extends IBaseViews
{
    void onSuccess();
    void loadSuccess();
    void checkSuccess();
    void backSuccess();
}
