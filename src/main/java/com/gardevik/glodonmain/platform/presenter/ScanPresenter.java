/*
 * Holds only the base presenter wiring for the scan view; it sends no requests and its
 * session-timeout retry does nothing.
 */
package com.gardevik.glodonmain.platform.presenter;

import android.app.Activity;
import android.content.Context;

import com.gardevik.glodonmain.base.AbsBasePresenter;
import com.gardevik.glodonmain.platform.view.viewImp.IScanView;

public class ScanPresenter extends AbsBasePresenter<IScanView> {
    public ScanPresenter(Context context, Activity activity, IScanView iScanView) {
        super(context, activity, iScanView);
    }

    @Override
    protected void retryOnSessionTimeOut() {

    }
}
