/*
 * Gives the service view an AbsBasePresenter base and makes no requests of its own, so its
 * session-timeout retry does nothing.
 */
package com.gardevik.glodonmain.platform.presenter;

import android.app.Activity;
import android.content.Context;

import com.gardevik.glodonmain.base.AbsBasePresenter;
import com.gardevik.glodonmain.platform.view.viewImp.IServiceView;

public class ServicePresenter extends AbsBasePresenter<IServiceView>{
    public ServicePresenter(Context context, Activity activity, IServiceView mViews) {
        super(context, activity, mViews);
    }

    @Override
    protected void retryOnSessionTimeOut() {

    }
}
