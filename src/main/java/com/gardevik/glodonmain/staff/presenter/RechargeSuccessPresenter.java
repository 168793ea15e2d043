/*
 * Holds the recharged amount, read from the "value_info" intent extra, for the success screen; it
 * sends no requests, so retryOnSessionTimeOut has nothing to reissue.
 */
package com.gardevik.glodonmain.staff.presenter;

import android.app.Activity;
import android.content.Context;

import com.gardevik.glodonmain.base.AbsBasePresenter;
import com.gardevik.glodonmain.staff.view.viewImp.IRechargeSuccess;

public class RechargeSuccessPresenter extends AbsBasePresenter<IRechargeSuccess> {

    /**
     * 充值余额
     */
    public String amount;

    public RechargeSuccessPresenter(Context context, Activity activity, IRechargeSuccess rechargeSuccess) {
        super(context, activity,rechargeSuccess);
        amount=activity.getIntent().getStringExtra("value_info");
    }

    @Override
    protected void retryOnSessionTimeOut() {

    }
}
