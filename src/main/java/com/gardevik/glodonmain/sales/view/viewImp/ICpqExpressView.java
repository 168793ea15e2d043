/*
 * Adds one no-argument callback to the contract inherited from IBaseViews.
 */
package com.gardevik.glodonmain.sales.view.viewImp;

import com.gardevik.glodonmain.base.IBaseViews;

public interface ICpqExpressView extends IBaseViews
{
    void onSuccess();
}
