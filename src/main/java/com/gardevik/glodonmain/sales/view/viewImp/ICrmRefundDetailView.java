package com.gardevik.glodonmain.sales.view.viewImp;

import com.gardevik.glodonmain.base.IBaseViews;

/**
 * success passes the request type, one of the CrmRefundDetailPresenter TYPE_ values, back to the
 * implementing screen.
 */
public interface ICrmRefundDetailView extends IBaseViews
{
    void finish_load();
    void success(int type);
}
