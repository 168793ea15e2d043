/*
 * Adds three no-argument callbacks to the contract inherited from IBaseViews.
 */
package com.gardevik.glodonmain.sales.view.viewImp;

import com.gardevik.glodonmain.base.IBaseViews;

public interface IClientDetailView extends IBaseViews
{
    void finish_load();
    void success();
    void modifyPasswordPhone();
}
