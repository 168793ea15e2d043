/*
 * Holds the "url" string passed in the launching intent for its view to read. It sends no
 * requests, so there is nothing to retry on session timeout.
 */
package com.gardevik.glodonmain.sales.presenter;

import android.app.Activity;
import android.content.Context;

import com.gardevik.glodonmain.base.AbsBasePresenter;
import com.gardevik.glodonmain.sales.view.viewImp.IHongYePlanView;

public class HongYePlanPresenter extends AbsBasePresenter<IHongYePlanView> {

    public String url;

    public HongYePlanPresenter(Context context, Activity activity, IHongYePlanView mViews) {
        super(context, activity, mViews);
        url=activity.getIntent().getStringExtra("url");
    }

    @Override
    protected void retryOnSessionTimeOut() {

    }
}
