package com.gardevik.common;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.core.view.ViewCompat;

/**
 * Tints icons and backgrounds with colour resources. Colours are read through the view's own
 * context, or through Environment.ApplicationContext for a bare drawable.
 */
public class DrawableTintUtils {

    /**
     * Shows the drawable resource in the image view, tinted with the colour resource.
     */
    public static void setImageTintList(ImageView view, int drawableRes, int colorRes) {
        Drawable drawable = ContextCompat.getDrawable(view.getContext(), drawableRes);
        setImageTintList(view, drawable, colorRes);
    }

    /**
     * Shows the drawable in the image view, tinted with the colour resource. A null drawable
     * clears the image.
     */
    public static void setImageTintList(ImageView view, Drawable drawable, int colorRes) {
        if (drawable == null) {
            view.setImageDrawable(null);
            return;
        }
        view.setImageDrawable(setTintList(drawable, ContextCompat.getColorStateList(view.getContext(), colorRes)));
    }

    /**
     * Tints the view's background with the colour resource.
     */
    public static void setBackgroundTintList(View view, int colorRes) {
        ViewCompat.setBackgroundTintList(view, ContextCompat.getColorStateList(view.getContext(), colorRes));
    }

    /**
     * Tints the drawable itself (so callers may ignore the result) and returns it.
     */
    public static Drawable setTintList(Drawable drawable, int colorRes) {
        return setTintList(drawable, ContextCompat.getColorStateList(Environment.ApplicationContext, colorRes));
    }

    public static Drawable setTintList(Drawable drawable, ColorStateList colors) {
        Drawable wrapped = DrawableCompat.wrap(drawable).mutate();
        DrawableCompat.setTintList(wrapped, colors);
        return wrapped;
    }
}
