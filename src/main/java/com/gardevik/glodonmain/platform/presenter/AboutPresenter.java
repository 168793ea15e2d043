/*
 * Presenter for the about screen that only passes context, activity and view to the base
 * presenter; it sends no requests, so there is nothing to replay after a session timeout.
 */
package com.gardevik.glodonmain.platform.presenter;

import android.app.Activity;
import android.content.Context;

import com.gardevik.glodonmain.base.AbsBasePresenter;
import com.gardevik.glodonmain.platform.view.viewImp.IAboutView;

public class AboutPresenter extends AbsBasePresenter<IAboutView> {

    public AboutPresenter(Context mContext, Activity mActivity, IAboutView mViews) {
        super(mContext, mActivity, mViews);
    }

    @Override
    protected void retryOnSessionTimeOut() {

    }
}
