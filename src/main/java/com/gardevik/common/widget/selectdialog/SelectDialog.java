/*
 * Inflates a bottom-aligned, full-width dialog and fills its container with one TextView per
 * SelectBean. Every button's click goes to the dialog's onClick, which forwards the view to the
 * listener. The listener tells buttons apart by the id copied from each bean.
 */
package com.gardevik.common.widget.selectdialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gardevik.common.R;

import java.util.ArrayList;

/**
 * Column of buttons at the bottom of the screen. Each button carries its SelectBean's id and
 * reports taps to the OnSelectClickListener; the dialog stays open until the caller dismisses
 * it. Buttons are built by init() from the beans added so far; setSelectBtns replaces the beans
 * and builds at once.
 */
public class SelectDialog extends Dialog implements View.OnClickListener {
    /**
     * Beans in display order, top to bottom.
     */
    private final ArrayList<SelectBean> beans = new ArrayList<>();
    private final LinearLayout content;
    private OnSelectClickListener selectClickListener;

    public interface OnSelectClickListener {
        void onSelectClick(View v);
    }

    public SelectDialog(Context context) {
        super(context, R.style.common_bottom_dialog);
        setContentView(R.layout.dialog_select);
        content = findViewById(R.id.select_dialog_content);
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            // Full width, and only as tall as its buttons.
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    public void setSelectClickListener(OnSelectClickListener listener) {
        selectClickListener = listener;
    }

    public void addSelectBtn(SelectBean bean) {
        beans.add(bean);
    }

    public void setSelectBtns(ArrayList<SelectBean> list) {
        beans.clear();
        // Copies the elements, so later additions to or removals from the caller's list do not
        // affect the dialog.
        beans.addAll(list);
        init();
    }

    public void init() {
        // Clearing old buttons first means calling init again after adding beans rebuilds the
        // whole column without duplicates.
        content.removeAllViews();
        float density = getContext().getResources().getDisplayMetrics().density;
        for (SelectBean bean : beans) {
            TextView button = new TextView(getContext());
            button.setId(bean.getId());
            button.setText(bean.getText());
            button.setTextColor(bean.getText_color());
            button.setTextSize(TypedValue.COMPLEX_UNIT_SP, bean.getText_size());
            button.setGravity(Gravity.CENTER);
            button.setBackgroundColor(Color.WHITE);
            button.setOnClickListener(this);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, (int) (50 * density));
            // A 1 dp gap between buttons and 8 dp before the one marked last; at density 3 that is
            // 3 px and 24 px, with each button 150 px tall.
            lp.topMargin = (int) ((bean.isLast() ? 8 : 1) * density);
            content.addView(button, lp);
        }
    }

    @Override
    public void onClick(View v) {
        if (selectClickListener != null) {
            selectClickListener.onSelectClick(v);
        }
    }
}
