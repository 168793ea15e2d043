/*
 * Adds three no-argument callbacks to the contract inherited from IBaseViews.
 */
package com.gardevik.glodonmain.sales.view.viewImp;

import com.gardevik.glodonmain.base.IBaseViews;

public interface IBIMContactsDetailView extends IBaseViews
{
    void finish_load();
    void save_success();
    void save_failed();
}
