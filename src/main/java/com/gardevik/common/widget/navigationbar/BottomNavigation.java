/*
 * Holds the tab views in a list. initialise adds them as equal-weight children and sets each one's
 * click listener to select its position. select keeps the selected index and every tab's selected
 * state in step.
 */
package com.gardevik.common.widget.navigationbar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Bar of equally wide tabs. Items are added with addItem and laid out by initialise, which shows
 * the first tab as selected without calling the listener. Tapping another tab selects it and
 * calls the listener with its position.
 */
public class BottomNavigation extends LinearLayout {
    private final List<NavigationItem> items = new ArrayList<>();
    private onTabSelectListener listener;
    /**
     * -1 until initialise selects the first tab, so no tab counts as selected before that.
     */
    private int selected = -1;

    public interface onTabSelectListener {
        void onSelect(int position, NavigationItem item);
    }

    public BottomNavigation(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
    }

    public BottomNavigation(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public BottomNavigation addItem(NavigationItem item) {
        items.add(item);
        return this;
    }

    public void setOnTabSelectedListener(onTabSelectListener listener) {
        this.listener = listener;
    }

    /**
     * Must run after the last addItem; running it again rebuilds all tabs and resets the selection
     * to 0.
     */
    public void initialise() {
        removeAllViews();
        for (int i = 0; i < items.size(); i++) {
            final int position = i;
            NavigationItem item = items.get(i);
            item.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the tab that is already selected does nothing.
                    if (position != selected) {
                        select(position);
                        if (listener != null) {
                            listener.onSelect(position, items.get(position));
                        }
                    }
                }
            });
            // Zero width with weight 1 splits the bar equally: with 4 tabs, each gets a quarter.
            addView(item, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        if (!items.isEmpty()) {
            select(0);
        }
    }

    private void select(int position) {
        selected = position;
        for (int i = 0; i < items.size(); i++) {
            items.get(i).setSelected(i == position);
        }
    }
}
