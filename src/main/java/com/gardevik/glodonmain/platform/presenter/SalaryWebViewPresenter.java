/*
 * Reads the url extra from the launching intent into url for the view to load; it sends no
 * requests and its session-timeout retry does nothing.
 */
package com.gardevik.glodonmain.platform.presenter;

import android.app.Activity;
import android.content.Context;

import com.gardevik.glodonmain.base.AbsBasePresenter;
import com.gardevik.glodonmain.platform.view.viewImp.ISalaryWebView;

public class SalaryWebViewPresenter extends AbsBasePresenter<ISalaryWebView> {
    public String url;

    public SalaryWebViewPresenter(Context context, Activity activity, ISalaryWebView iSalaryWebView) {
        super(context, activity, iSalaryWebView);
        url = activity.getIntent().getStringExtra("url");
    }

    @Override
    protected void retryOnSessionTimeOut() {

    }
}
