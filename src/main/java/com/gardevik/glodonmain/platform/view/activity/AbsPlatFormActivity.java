/*
 * Base activity that switches the window into or out of fullscreen from need_FullScreen and
 * requests content transitions, all before the parent onCreate runs.
 */
package com.gardevik.glodonmain.platform.view.activity;

import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.Nullable;

import com.gardevik.glodonmain.base.AbsBaseActivity;

public abstract class AbsPlatFormActivity extends AbsBaseActivity {

    /**
     * This is read only once, in onCreate before super.onCreate, so a subclass must set it before
     * that call; this class does not apply later changes.
     */
    protected boolean need_FullScreen;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {

        if (need_FullScreen) {
            WindowManager.LayoutParams params = getWindow().getAttributes();
            params.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
            getWindow().setAttributes(params);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        } else {
            WindowManager.LayoutParams params = getWindow().getAttributes();
            params.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().setAttributes(params);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }

        // A window feature must be requested before content is added, which is why this comes
        // ahead of super.onCreate.
        getWindow().requestFeature(Window.FEATURE_CONTENT_TRANSITIONS);

        super.onCreate(savedInstanceState);
    }
}
