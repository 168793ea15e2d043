/*
 * List presenter for the area screen that sends no requests and has nothing to retry.
 */
package com.gardevik.glodonmain.sales.presenter;

import android.app.Activity;
import android.content.Context;

import com.gardevik.glodonmain.base.AbsListPresenter;
import com.gardevik.glodonmain.sales.view.viewImp.IAreaListView;

public class AreaListPresenter extends AbsListPresenter<IAreaListView> {

    public AreaListPresenter(Context context, Activity activity, IAreaListView views) {
        super(context, activity, views);
    }

    @Override
    protected void retryOnSessionTimeOut() {

    }
}
