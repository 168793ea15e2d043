/*
 * Shows a menu resource as a popup list of custom rows anchored to a view. Items live in a
 * MenuBuilder. Inflater adds items from a resource and rebuilds the rows, and reloadView rebuilds
 * them after items fetched with getMenuItem are changed. Each row carries its MenuItem as a tag,
 * and a row click forwards that item to the listener set with setOnMenuItemClickListener. A click
 * does not close the popup, so the listener must call dismiss().
 */
package com.gardevik.common.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import androidx.annotation.IdRes;
import androidx.annotation.MenuRes;
import androidx.appcompat.view.SupportMenuInflater;
import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.widget.PopupWindowCompat;

import com.gardevik.common.R;

public class IMPopupMenu implements View.OnClickListener {
    protected boolean showRevoke;
    private Context mContext;
    private PopupWindow popupWindow;
    private LinearLayoutCompat contentView;
    private MenuItem.OnMenuItemClickListener onMenuItemClickListener;
    private MenuBuilder menuBuilder;

    public IMPopupMenu(Context context) {
        this.mContext = context;
        init();
    }

    private void init() {
        menuBuilder = new MenuBuilder(getContext());
        View view = LayoutInflater.from(getContext()).inflate(R.layout.im_menu_layout, null);
        contentView = view.findViewById(R.id.im_menu_content);
        // The last argument makes the window focusable, and with outside touches enabled, a tap
        // outside the popup dismisses it.
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);
    }

    private Context getContext() {
        return mContext;
    }

    public void setBackground(Drawable background) {
        // View.setBackground exists from API 16, so older versions fall back to
        // setBackgroundDrawable.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            contentView.setBackground(background);
        } else {
            contentView.setBackgroundDrawable(background);
        }
    }

    public void setOnDissmissListener(PopupWindow.OnDismissListener listener) {
        popupWindow.setOnDismissListener(listener);
    }

    public void setOnMenuItemClickListener(MenuItem.OnMenuItemClickListener listener) {
        this.onMenuItemClickListener = listener;
    }

    public boolean isShowRevoke() {
        return showRevoke;
    }

    public void setShowRevoke(boolean showRevoke) {
        this.showRevoke = showRevoke;
    }

    /**
     * The divider, its padding and the showDividers mode all apply between the rows inside the
     * container.
     */
    public void setDividerDrawable(Drawable divider) {
        contentView.setDividerDrawable(divider);
    }

    public void setDividerPadding(int dividePadding) {
        contentView.setDividerPadding(dividePadding);
    }

    public void setShowDividers(int dividerLayout) {
        contentView.setShowDividers(dividerLayout);
    }

    public MenuInflater getMenuInflater() {
        return new SupportMenuInflater(getContext());
    }

    /**
     * MenuInflater adds the resource's items to those already in menuBuilder, so items from each
     * call accumulate before all rows are rebuilt.
     */
    public void Inflater(@MenuRes int resId) {
        getMenuInflater().inflate(resId, menuBuilder);
        contentView.removeAllViews();
        initMenuItem();
    }

    /**
     * Call this after changing a MenuItem's title or visibility, because rows copy those values
     * only when they are built.
     */
    public void reloadView() {
        contentView.removeAllViews();
        initMenuItem();
    }

    public MenuItem getMenuItem(@IdRes int menuItemId) {
        return menuBuilder.findItem(menuItemId);
    }

    /**
     * Builds one row per item in menu order. A hidden item still gets a row, set to GONE, so it
     * takes no space but keeps its place for a later reloadView.
     */
    private void initMenuItem() {
        for (int i = 0; i < menuBuilder.size(); i++) {
            MenuItem menuItem = menuBuilder.getItem(i);
            if (menuItem != null) {
                RelativeLayout view = (RelativeLayout) LayoutInflater.from(getContext()).inflate(R.layout.im_menu_item_layout, contentView, false);
                AppCompatTextView textView = view.findViewById(R.id.im_menu_label);
                view.setVisibility(menuItem.isVisible() ? View.VISIBLE : View.GONE);
                textView.setText(menuItem.getTitle());
                view.setTag(menuItem);
                view.setOnClickListener(this);
                contentView.addView(view);
            }
        }
    }

    public boolean isShowing() {
        return popupWindow != null && popupWindow.isShowing();
    }

    public void dismiss() {
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }

    /**
     * PopupWindowCompat is used so the gravity argument also works on older platform versions.
     */
    public void showAsDropDown(View anchor, int xoff, int yoff, int gravity) {
        if (popupWindow != null) {
            PopupWindowCompat.showAsDropDown(popupWindow, anchor, xoff, yoff, gravity);
        }

    }

    @Override
    public void onClick(View v) {
        // The tag is the MenuItem stored by initMenuItem, and the popup stays open unless the
        // listener dismisses it.
        MenuItem menuItem = (MenuItem) v.getTag();
        if (onMenuItemClickListener != null) {
            onMenuItemClickListener.onMenuItemClick(menuItem);
        }
    }
}
