/*
 * Adds two no-argument callbacks to the contract inherited from IBaseViews.
 */
package com.gardevik.glodonmain.sales.view.viewImp;

import com.gardevik.glodonmain.base.IBaseViews;

public interface IAPBusinessDetailView extends IBaseViews
{
    void finish_load();
    void close_success();
}
