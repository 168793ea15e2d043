/*
 * Presenter for the biometrics screen that only passes context, activity and view to the base
 * presenter; with no requests of its own, its session-timeout retry does nothing.
 */
package com.gardevik.glodonmain.platform.presenter;

import android.app.Activity;
import android.content.Context;

import com.gardevik.glodonmain.base.AbsBasePresenter;
import com.gardevik.glodonmain.platform.view.viewImp.IBiometricsView;

public class BiometricsPresenter extends AbsBasePresenter<IBiometricsView> {

    public BiometricsPresenter(Context mContext, Activity mActivity, IBiometricsView mViews) {
        super(mContext, mActivity, mViews);
    }

    @Override
    protected void retryOnSessionTimeOut() {

    }
}
