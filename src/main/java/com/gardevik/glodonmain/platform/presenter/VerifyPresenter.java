/*
 * Reads the account, phone and verify values for the verify screen from the launching intent and
 * masks the phone number; it makes no requests.
 */
package com.gardevik.glodonmain.platform.presenter;

import android.app.Activity;
import android.content.Context;

import com.gardevik.glodonmain.base.AbsBasePresenter;
import com.gardevik.glodonmain.platform.view.viewImp.IVerifyView;

/**
 * 验证页Presenter
 */
public class VerifyPresenter extends AbsBasePresenter<IVerifyView> {

    public String phone;

    public VerifyPresenter(Context context, Activity activity, IVerifyView mViews) {
        super(context, activity, mViews);
        this.account = activity.getIntent().getStringExtra("account_name");
        // Must be non-null, because it is masked below. Any run of 11 digits has its middle four
        // hidden, e.g. "13812345678" becomes "138****5678".
        this.phone = activity.getIntent().getStringExtra("phone");
        this.verify = activity.getIntent().getStringExtra("verify");
        // 手机号中间四位打码
        this.phone = phone.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2");
    }

    public String account;

    public String verify;

    @Override
    protected void retryOnSessionTimeOut() {

    }

}
