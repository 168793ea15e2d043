/*
 * Reads asset_code, value_info and software from the launching intent into public fields. No
 * requests are sent here, so the session-timeout retry does nothing.
 */
package com.gardevik.glodonmain.staff.presenter;

import android.app.Activity;
import android.content.Context;

import com.gardevik.glodonmain.base.AbsBasePresenter;
import com.gardevik.glodonmain.base.IBaseViews;

public class InstallConfirmPresenter extends AbsBasePresenter {
    public String software, id, location;

    public InstallConfirmPresenter(Context context, Activity activity, IBaseViews mViews) {
        super(context, activity, mViews);
        id = activity.getIntent().getStringExtra("asset_code");
        location = activity.getIntent().getStringExtra("value_info");
        software = activity.getIntent().getStringExtra("software");
    }


    @Override
    protected void retryOnSessionTimeOut() {

    }
}
