/*
 * Adds three no-argument callbacks to the contract inherited from IBaseViews.
 */
package com.gardevik.glodonmain.sales.view.viewImp;

import com.gardevik.glodonmain.base.IBaseViews;

public interface IAPBusinessListView extends IBaseViews
{
    void OnLoadComplete();
    void finish_load();
    void receive_success();
}
