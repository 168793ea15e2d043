/*
 * Holds the screen type taken from the launching intent's type_id extra, 0 when absent; it sends
 * no requests, so the session-timeout retry is empty.
 */
package com.gardevik.glodonmain.sales.presenter;

import android.app.Activity;
import android.content.Context;

import com.gardevik.glodonmain.base.AbsBasePresenter;
import com.gardevik.glodonmain.sales.view.viewImp.IScreenView;

public class ScreenPresenter extends AbsBasePresenter<IScreenView> {
    public int curType;

    public ScreenPresenter(Context context, Activity activity, IScreenView views) {
        super(context, activity, views);
        curType = activity.getIntent().getIntExtra("type_id", 0);
    }

    @Override
    protected void retryOnSessionTimeOut() {

    }
}
