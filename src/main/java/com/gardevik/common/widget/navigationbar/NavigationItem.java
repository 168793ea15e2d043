/*
 * Builds its icon and title views in code and swaps the drawable and text colour whenever
 * setSelected is called. The constructor calls it once, so the normal look shows from the start.
 */
package com.gardevik.common.widget.navigationbar;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.gardevik.common.R;

/**
 * One tab of BottomNavigation: an icon over a title. Selected, it shows the selected icon and
 * the primary colour; otherwise the normal icon in grey.
 */
public class NavigationItem extends LinearLayout {
    private final ImageView icon;
    private final TextView title;
    private final Drawable selectedIcon;
    private final Drawable normalIcon;

    public NavigationItem(Context context, String text, Drawable selectedIcon, Drawable normalIcon) {
        super(context);
        this.selectedIcon = selectedIcon;
        this.normalIcon = normalIcon;
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        // 4 dp of padding above and below, converted to whole pixels.
        int padding = Utils.dp2px(context, 4);
        setPadding(0, padding, 0, padding);
        icon = new ImageView(context);
        int size = Utils.dp2px(context, 24);
        addView(icon, new LayoutParams(size, size));
        title = new TextView(context);
        title.setText(text);
        // The single-argument setTextSize takes scaled pixels, so this is 12 sp.
        title.setTextSize(12);
        title.setGravity(Gravity.CENTER);
        addView(title, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        // Placed after both child views exist, because the override below dereferences them.
        setSelected(false);
    }

    @Override
    public void setSelected(boolean selected) {
        // Calling super keeps the view's own selected state, and any drawables that depend on it,
        // in line with the swapped icon and colour.
        super.setSelected(selected);
        icon.setImageDrawable(selected ? selectedIcon : normalIcon);
        title.setTextColor(ContextCompat.getColor(getContext(), selected ? R.color.colorPrimary : R.color.color_999999));
    }
}
