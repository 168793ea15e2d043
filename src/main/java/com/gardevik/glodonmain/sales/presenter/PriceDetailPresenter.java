/*
 * Presenter for a price detail screen that keeps the "price_id" intent extra. The code here makes
 * no request: the retry does nothing and onSuccess only defers to the base class.
 */
package com.gardevik.glodonmain.sales.presenter;

import android.app.Activity;
import android.content.Context;

import com.gardevik.glodonmain.base.AbsBasePresenter;
import com.gardevik.glodonmain.sales.view.viewImp.IPriceDetailView;

public class PriceDetailPresenter extends AbsBasePresenter<IPriceDetailView> {

    public PriceDetailPresenter(Context context, Activity activity, IPriceDetailView view){
        super(context,activity,view);
        price_id = activity.getIntent().getStringExtra("price_id");
    }

    @Override
    protected void retryOnSessionTimeOut() {

    }

    @Override
    public void onSuccess(Object object) {
        super.onSuccess(object);
    }

    private String price_id;
}
