/*
 * Adds two no-argument callbacks to the contract inherited from IBaseViews.
 */
package com.gardevik.glodonmain.sales.view.viewImp;

import com.gardevik.glodonmain.base.IBaseViews;

public interface IApprovalRecord extends IBaseViews
{
    void OnLoadComplete();

    void finish_load();
}
