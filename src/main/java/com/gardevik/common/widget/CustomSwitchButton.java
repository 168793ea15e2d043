/*
 * Extends SwitchButton so that its checked and unchecked indicators can be replaced by text. Each
 * draw hook falls back to the parent's drawing while its indicator is null, draws the text when
 * the indicator is a String, and draws nothing for any other type. showIndicator() writes the
 * parent's showIndicator field through reflection.
 */
package com.gardevik.common.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;

import com.gardevik.common.widget.navigationbar.Utils;

import java.lang.reflect.Field;

public class CustomSwitchButton extends SwitchButton {

    private Object UnCheckedIndicator;
    private Object CheckedIndicator;

    public CustomSwitchButton(Context context) {
        super(context);
    }

    public CustomSwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomSwitchButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public CustomSwitchButton(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public void setUnCheckedIndicator(Object object) {
        this.UnCheckedIndicator = object;
    }

    public void setCheckedIndicator(Object object) {
        this.CheckedIndicator = object;
    }

    public void showIndicator(boolean show) {
        try {
            // getSuperclass() is taken from the runtime class, so on a subclass of
            // CustomSwitchButton the lookup misses and throws NoSuchFieldException, which is only
            // printed.
            Field mField = getClass().getSuperclass().getDeclaredField("showIndicator");
            if (mField != null) {
                mField.setAccessible(true);
                mField.set(CustomSwitchButton.this, show);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    protected void drawCheckedIndicator(Canvas canvas, int alpha, float mLineSize, float sleft, float stop, float sright, float sbtm, Paint mPaint) {
        if (CheckedIndicator == null) {
            super.drawCheckedIndicator(canvas, alpha, mLineSize, sleft, stop, sright, sbtm, mPaint);
        } else {
            if (CheckedIndicator instanceof String) {
                String str = (String) CheckedIndicator;
                // The passed Paint is changed in place to fill style, white and 14 sp text.
                mPaint.setStyle(Paint.Style.FILL);
                mPaint.setColor(Color.WHITE);
                final float txtSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14.0F, getResources().getDisplayMetrics());
                mPaint.setTextSize(txtSize);
                // The checked text is positioned from sleft and sbtm, unlike the unchecked text,
                // which is placed from the centre cx, cy.
                canvas.drawText(str, sleft - Utils.dp2px(getContext(), 4), sbtm - Utils.dp2px(getContext(), 1), mPaint);
            }
        }
    }

    @Override
    protected void drawUncheckIndicator(Canvas canvas, int alpha, float mLineSize, float cx, float cy, float bcr, Paint mPaint) {
        if (UnCheckedIndicator == null) {
            super.drawUncheckIndicator(canvas, alpha, mLineSize, cx, cy, bcr, mPaint);
        } else {
            if (UnCheckedIndicator instanceof String) {
                String str = (String) UnCheckedIndicator;
                mPaint.setStyle(Paint.Style.FILL);
                // The unchecked text is grey instead of white, also at 14 sp, and it also changes
                // the passed Paint in place.
                mPaint.setColor(Color.parseColor("#787878"));
                final float txtSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14.0F, getResources().getDisplayMetrics());
                mPaint.setTextSize(txtSize);
                canvas.drawText(str, cx - Utils.dp2px(getContext(), 10), cy + Utils.dp2px(getContext(), 5), mPaint);
            }
        }
    }
}
