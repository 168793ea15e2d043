/*
 * Holds only the base presenter wiring for the privacy view; it makes no requests, and its
 * session-timeout retry does nothing.
 */
package com.gardevik.glodonmain.platform.presenter;

import android.app.Activity;
import android.content.Context;

import com.gardevik.glodonmain.base.AbsBasePresenter;
import com.gardevik.glodonmain.platform.view.viewImp.IPrivacyView;

public class PrivacyPresenter extends AbsBasePresenter<IPrivacyView> {
    public PrivacyPresenter(Context context, Activity activity, IPrivacyView iPrivacyView) {
        super(context, activity, iPrivacyView);
    }

    @Override
    protected void retryOnSessionTimeOut() {

    }
}
