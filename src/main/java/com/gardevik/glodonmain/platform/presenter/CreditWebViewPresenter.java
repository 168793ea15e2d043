/*
 * Holds the page address passed in the launching intent's url extra for a web view screen, and
 * sends no requests of its own.
 */
package com.gardevik.glodonmain.platform.presenter;

import android.app.Activity;
import android.content.Context;

import com.gardevik.glodonmain.base.AbsListPresenter;
import com.gardevik.glodonmain.platform.view.viewImp.ICreditWebView;

public class CreditWebViewPresenter extends AbsListPresenter<ICreditWebView> {

    public String url;
    public String function;

    public CreditWebViewPresenter(Context mContext, Activity mActivity, ICreditWebView mView) {
        super(mContext, mActivity, mView);
        url = mActivity.getIntent().getStringExtra("url");
    }

    /**
     * Left empty because this presenter issues no requests that would need repeating after a
     * session timeout.
     */
    @Override
    protected void retryOnSessionTimeOut() {

    }
}
