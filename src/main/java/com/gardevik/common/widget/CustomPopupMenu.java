/*
 * Shows a menu resource as a popup list. Inflater() loads the items into a MenuBuilder and builds
 * one row view per item inside a LinearLayoutCompat hosted by a PopupWindow. A row click hands the
 * MenuItem stored in its tag to the listener. Row background, icon tint and text colour are read
 * only while rows are built, so those setters must be called before Inflater(). The popup is
 * created once in the constructor and shown with showAsDropDown.
 */
package com.gardevik.common.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.view.SupportMenuInflater;
import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.widget.PopupWindowCompat;

import com.gardevik.common.DrawableTintUtils;
import com.gardevik.common.R;

public class CustomPopupMenu implements View.OnClickListener {
    private Context mContext;
    private MenuBuilder menuBuilder;
    private PopupWindow popupWindow;
    private LinearLayoutCompat contentView;
    private MenuItem.OnMenuItemClickListener onMenuItemClickListener;
    private Drawable item_bg;
    /**
     * -1 marks an unset colour; it is the same int as opaque white, 0xFFFFFFFF.
     */
    private int item_icon_color = -1, item_text_color = -1;

    public CustomPopupMenu(Context context) {
        this.mContext = context;
        init();
    }

    private Context getContext() {
        return mContext;
    }

    private void init() {
        menuBuilder = new MenuBuilder(getContext());
        View view = LayoutInflater.from(getContext()).inflate(R.layout.menu_layout, null);
        contentView = view.findViewById(R.id.menu_content);
        // The fourth argument makes the window focusable; its size wraps the inflated menu_layout.
        popupWindow = new PopupWindow(view,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                true);
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);
    }

    public void setBackground(Drawable background) {
        // setBackground exists from API 16 (JELLY_BEAN); older versions use setBackgroundDrawable.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            contentView.setBackground(background);
        } else {
            contentView.setBackgroundDrawable(background);
        }
    }

    public void setOnDissmissListener(PopupWindow.OnDismissListener onDissmissListener) {
        popupWindow.setOnDismissListener(onDissmissListener);
    }

    public void setOnMenuItemClickListener(MenuItem.OnMenuItemClickListener menuItemClickListener) {
        this.onMenuItemClickListener = menuItemClickListener;
    }

    public void setDividerDrawable(@Nullable Drawable divider) {
        contentView.setDividerDrawable(divider);
    }

    public void setDividerPadding(int padding) {
        contentView.setDividerPadding(padding);
    }

    public void setShowDividers(int showDividers) {
        contentView.setShowDividers(showDividers);
    }

    public MenuInflater getMenuInflater() {
        return new SupportMenuInflater(getContext());
    }

    public void setItemBackground(Drawable drawble) {
        this.item_bg = drawble;
    }

    public void setItemIconTint(int color) {
        this.item_icon_color = color;
    }

    public void setItemTextColor(int color) {
        this.item_text_color = color;
    }

    /**
     * Items are inflated into the same MenuBuilder, which is never cleared, while the rows are
     * rebuilt from scratch; a second call therefore shows the items of both resources.
     */
    public void Inflater(int menuRes) {
        getMenuInflater().inflate(menuRes, menuBuilder);
        contentView.removeAllViews();
        initMenuItem();
    }

    private void initMenuItem() {
        for (int i = 0; i < menuBuilder.size(); i++) {
            MenuItem menuItem = menuBuilder.getItem(i);
            if (menuItem == null) {
                continue;
            }
            RelativeLayout menuItemLayoutView = (RelativeLayout) LayoutInflater.from(getContext()).inflate(R.layout.menu_item_layout, contentView, false);
            AppCompatImageView menuIconView = menuItemLayoutView.findViewById(R.id.menu_icon);
            AppCompatTextView menuTitleView = menuItemLayoutView.findViewById(R.id.menu_title);
            // Each row is 36 dp high, for example 72 px at density 2 after truncation to int; its
            // width wraps its content.
            LinearLayoutCompat.LayoutParams layoutParams = new LinearLayoutCompat.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 36, getContext().getResources().getDisplayMetrics()));
            if (item_bg != null) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    menuItemLayoutView.setBackground(item_bg);
                } else {
                    menuItemLayoutView.setBackgroundDrawable(item_bg);
                }
            }
            // Hidden items still get a row, set to GONE, so the row takes no space.
            menuItemLayoutView.setVisibility(menuItem.isVisible() ? View.VISIBLE : View.GONE);
            if (menuItem.getIcon() != null) {
                // Without a custom tint, the icon is tinted with the R.color.white resource.
                DrawableTintUtils.setImageTintList(menuIconView, menuItem.getIcon(), item_icon_color == -1 ? R.color.white : item_icon_color);
            } else {// no icon: hide it and pad the title
                menuIconView.setVisibility(View.GONE);
                RelativeLayout.LayoutParams itemLayout = (RelativeLayout.LayoutParams) menuTitleView.getLayoutParams();
                itemLayout.setMargins(getContext().getResources().getDimensionPixelSize(R.dimen.dp20), 0,
                        getContext().getResources().getDimensionPixelSize(R.dimen.dp20), 0);
            }
            menuTitleView.setText(menuItem.getTitle());
            // The text colour defaults to Color.WHITE, which equals the -1 sentinel, so passing
            // white or nothing gives the same result.
            menuTitleView.setTextColor(item_text_color == -1 ? Color.WHITE : item_text_color);
            // The MenuItem is stored as the tag so that onClick can read it back.
            menuItemLayoutView.setTag(menuItem);
            menuItemLayoutView.setOnClickListener(this);
            contentView.addView(menuItemLayoutView, layoutParams);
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

    public void showAsDropDown(View anchor, int xoff, int yoff) {
        // Does nothing when popupWindow is null; otherwise it anchors the popup to anchor with the
        // given offsets and no gravity.
        if (popupWindow != null)
            PopupWindowCompat.showAsDropDown(popupWindow, anchor, xoff, yoff, Gravity.NO_GRAVITY);
    }

    @Override
    public void onClick(View v) {
        // The tag is the MenuItem set in initMenuItem. A click does not dismiss the popup; that is
        // left to the listener or the caller.
        MenuItem menuItem = (MenuItem) v.getTag();
        if (onMenuItemClickListener != null) {
            onMenuItemClickListener.onMenuItemClick(menuItem);
        }
    }
}
