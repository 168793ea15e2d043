/*
 * The constructor inflates the subclass's layout, wires the cancel and submit buttons of the bar,
 * and pins the window to the bottom edge at full width. Subclasses supply only the wheels and
 * onSubmit, which reads them when submit is tapped.
 */
package com.gardevik.common.widget.PickerView;

import android.app.Dialog;
import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.gardevik.common.R;

/**
 * Bottom dialog shared by the pickers: a bar with cancel, title and submit above the wheels of
 * the given layout. Submit calls onSubmit and closes the dialog; cancel only closes it.
 */
public abstract class BasePickerView extends Dialog {
    private final TextView titleView;
    private final TextView submitView;

    protected BasePickerView(Context context, int layoutRes) {
        super(context, R.style.common_bottom_dialog);
        // The layout must contain picker_title, picker_submit and picker_cancel; if picker_cancel
        // or picker_submit is missing, findViewById returns null and wiring its click listener
        // below fails.
        setContentView(layoutRes);
        titleView = findViewById(R.id.picker_title);
        submitView = findViewById(R.id.picker_submit);
        findViewById(R.id.picker_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        submitView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The subclass reports the choice before the dialog closes.
                onSubmit();
                dismiss();
            }
        });
        // Bottom gravity with a match-parent width and a wrap-content height lays the dialog along
        // the screen's bottom edge.
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    protected abstract void onSubmit();

    /**
     * Writes to the bar's own title view rather than to the window title.
     */
    @Override
    public void setTitle(CharSequence title) {
        titleView.setText(title);
    }

    /**
     * Title size in sp.
     */
    public void setTitleTextSize(float size) {
        // The size is read in sp, so it follows the user's font scale.
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
    }

    public void setBtnSubmitText(int resId) {
        submitView.setText(resId);
    }
}
