package com.gardevik.common.widget;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.util.AttributeSet;

import im.delight.android.webview.AdvancedWebView;

/**
 * AdvancedWebView that can be inflated on Android 5.0-5.1, where a WebView built with an
 * AppCompat context fails to find its resources: there it is given a fresh configuration context.
 */
public class LollipopFixedWebView extends AdvancedWebView {

    public LollipopFixedWebView(Context context) {
        super(getFixedContext(context));
    }

    public LollipopFixedWebView(Context context, AttributeSet attrs) {
        super(getFixedContext(context), attrs);
    }

    private static Context getFixedContext(Context context) {
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP || Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP_MR1) {
            return context.createConfigurationContext(new Configuration());
        }
        return context;
    }
}
