/*
 * Shows a centered toast with a custom layout from one shared instance; makeText or makeImageText
 * prepares the toast and returns the instance so show() can be chained. makeImageText builds a new
 * Toast each time, while makeText reuses the current one, so a text-only call after an image toast
 * keeps that view but clears its image. Both switch to the application context before building.
 */
package com.gardevik.common.widget;

import android.content.Context;
import android.content.res.Resources;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.gardevik.common.R;

public class GardeVikToast {
    private static GardeVikToast instance;
    private Toast toast;
    private AppCompatTextView textView;
    private AppCompatImageView imageView;

    private GardeVikToast() {
    }

    /**
     * Creation happens inside a lock on the class, so concurrent first calls all get the same
     * instance.
     */
    public static GardeVikToast getInstance() {
        synchronized (GardeVikToast.class) {
            if (instance == null) {
                instance = new GardeVikToast();
            }
            return instance;
        }
    }

    /**
     * Inflates the toast layout, keeps its text and image views for the make methods to fill, and
     * centers the toast with no offset.
     */
    private void initView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.toast_layout, null, false);
        textView = view.findViewById(R.id.toast_text);
        imageView = view.findViewById(R.id.toast_image);
        toast.setView(view);
        toast.setGravity(Gravity.CENTER, 0, 0);
    }

    /**
     * Throws Resources.NotFoundException when text_res is not found, because unlike makeText
     * nothing here is caught.
     */
    public GardeVikToast makeImageText(Context context, @DrawableRes int image_res, @StringRes int text_res, int duration) throws Resources.NotFoundException {
        context = context.getApplicationContext();
        toast = new Toast(context);
        initView(context);
        textView.setText(context.getResources().getText(text_res));
        imageView.setImageResource(image_res);
        toast.setDuration(duration);
        return this;
    }

    public GardeVikToast makeText(Context context, @StringRes int resId, int duration) throws Resources.NotFoundException {
        return makeText(context, context.getResources().getText(resId), duration);
    }

    public GardeVikToast makeText(Context context, CharSequence text, int duration) {
        context = context.getApplicationContext();
        try {
            // The toast and its view are built only on first use or when the view is gone, so
            // later calls only update the text, image and duration.
            if (toast == null) {
                toast = new Toast(context);
                initView(context);

            }
            if (toast.getView() == null) {
                initView(context);
            }
            textView.setText(text);
            // Clearing the image stops a picture set by makeImageText from showing next to plain
            // text.
            imageView.setImageDrawable(null);
            toast.setDuration(duration);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return this;
    }

    public void show() {
        // Does nothing until a make method has built a toast.
        if (toast != null) {
            toast.show();
        }
    }
}
