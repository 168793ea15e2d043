/*
 * Loading indicator: a dialog with a fixed layout whose image plays a frame animation once it is
 * shown, and whose image can be tinted.
 */
package com.gardevik.common.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;

import androidx.appcompat.widget.AppCompatImageView;

import com.gardevik.common.R;

public class LoadingDialog extends Dialog {
    private AppCompatImageView imageView;

    public LoadingDialog(Context context) {
        super(context, R.style.LoadingDialog);
        setContentView(R.layout.dialog_loading);
        initView();
    }

    private void initView() {
        imageView = findViewById(R.id.dialog_loading_iv);
    }

    /**
     * Tinting needs API 21, so on older versions this call does nothing.
     */
    public void setLoadingColor(ColorStateList color) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            imageView.setImageTintList(color);
        }
    }

    public void show(String msg) {
        // The image's background must be an AnimationDrawable from the layout, and it is started
        // before the dialog appears.
        AnimationDrawable animationDrawable = (AnimationDrawable) imageView.getBackground();
        animationDrawable.start();
        super.show();
    }
}
