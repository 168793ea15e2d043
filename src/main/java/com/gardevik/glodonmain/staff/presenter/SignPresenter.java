/*
 * Connects the sign screen view to the shared base presenter and adds no requests of its own.
 */
package com.gardevik.glodonmain.staff.presenter;

import android.app.Activity;
import android.content.Context;

import com.gardevik.glodonmain.base.AbsBasePresenter;
import com.gardevik.glodonmain.staff.view.viewImp.ISignView;

public class SignPresenter extends AbsBasePresenter<ISignView> {

    public SignPresenter(Context context, Activity activity, ISignView mViews) {
        super(context, activity, mViews);
    }

    @Override
    protected void retryOnSessionTimeOut() {

    }

}
