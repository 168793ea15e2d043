/*
 * Taps reach performClick, which flips the state through setChecked; setChecked redraws and
 * notifies the listener. onMeasure asks for 48x28 dp unless the parent dictates otherwise. onDraw
 * insets the track by padding and line width, paints the track, then the indicator through the two
 * protected hooks, then the knob on top. The hooks take the shared Paint and restore its alpha.
 */
package com.gardevik.common.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.gardevik.common.R;

/**
 * On/off switch drawn as a rounded track with a round knob: primary-coloured with the knob on
 * the right when checked, grey-bordered with the knob on the left when not. A tap toggles it.
 * The track also shows a small indicator (a bar when checked, a ring when not) while
 * showIndicator is set; subclasses may draw other indicators.
 */
public class SwitchButton extends View {
    private static final int DEFAULT_WIDTH_DP = 48;
    private static final int DEFAULT_HEIGHT_DP = 28;

    /**
     * Protected so subclasses can turn the built-in indicator off.
     */
    protected boolean showIndicator = true;
    private boolean checked;
    private OnCheckedChangeListener onCheckedChangeListener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();

    public interface OnCheckedChangeListener {
        void onCheckedChanged(SwitchButton view, boolean isChecked);
    }

    public SwitchButton(Context context) {
        super(context);
        // Making the view clickable lets taps reach performClick.
        setClickable(true);
    }

    public SwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
    }

    public SwitchButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setClickable(true);
    }

    public SwitchButton(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        setClickable(true);
    }

    public boolean isChecked() {
        return checked;
    }

    /**
     * Changing the state calls the listener; setting the same state does nothing.
     */
    public void setChecked(boolean checked) {
        // Setting the current state again skips the redraw and the callback, so a listener that
        // sets the same state causes no repeated calls.
        if (this.checked == checked) {
            return;
        }
        this.checked = checked;
        invalidate();
        if (onCheckedChangeListener != null) {
            onCheckedChangeListener.onCheckedChanged(this, checked);
        }
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        this.onCheckedChangeListener = listener;
    }

    @Override
    public boolean performClick() {
        // The state flips before super.performClick, so an OnClickListener already sees the new
        // value.
        setChecked(!checked);
        return super.performClick();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        // resolveSize keeps the default unless the spec is exact or smaller; e.g. at density 3 the
        // default is 144x84 px.
        int w = resolveSize((int) (DEFAULT_WIDTH_DP * density), widthMeasureSpec);
        int h = resolveSize((int) (DEFAULT_HEIGHT_DP * density), heightMeasureSpec);
        setMeasuredDimension(w, h);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // One dp, but never below 1 px.
        float lineSize = Math.max(1f, getResources().getDisplayMetrics().density);
        // Insetting by padding plus line width keeps the outline strokes inside the view.
        float left = getPaddingLeft() + lineSize;
        float top = getPaddingTop() + lineSize;
        float right = getWidth() - getPaddingRight() - lineSize;
        float bottom = getHeight() - getPaddingBottom() - lineSize;
        float height = bottom - top;
        // A view too small for the track draws nothing.
        if (right <= left || height <= 0) {
            return;
        }
        // A radius of half the height gives fully round ends; the knob uses the same centre line.
        float radius = height / 2f;
        rect.set(left, top, right, bottom);
        int primary = ContextCompat.getColor(getContext(), R.color.colorPrimary);
        if (checked) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(primary);
            canvas.drawRoundRect(rect, radius, radius, paint);
        } else {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(Color.WHITE);
            canvas.drawRoundRect(rect, radius, radius, paint);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(lineSize);
            paint.setColor(Color.parseColor("#DDDDDD"));
            canvas.drawRoundRect(rect, radius, radius, paint);
        }
        if (showIndicator) {
            if (checked) {
                float x = left + radius;
                // The bar sits in the left end, which the checked knob leaves free, and spans from
                // 30% to 70% of the height, e.g. height 60 runs from top + 18 to bottom - 18.
                drawCheckedIndicator(canvas, 255, lineSize, x, top + height * 0.3f, x, bottom - height * 0.3f, paint);
            } else {
                // The ring sits in the right end, which the unchecked knob leaves free, with a
                // radius of 15% of the height.
                drawUncheckIndicator(canvas, 255, lineSize, right - radius, top + radius, height * 0.15f, paint);
            }
        }
        // The knob's centre is one radius in from the end it rests on.
        float knobX = checked ? right - radius : left + radius;
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.WHITE);
        // The knob radius is reduced by the line width so the knob and its border stay within the
        // track.
        canvas.drawCircle(knobX, top + radius, radius - lineSize, paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(lineSize);
        paint.setColor(Color.parseColor("#DDDDDD"));
        canvas.drawCircle(knobX, top + radius, radius - lineSize, paint);
    }

    /**
     * The "on" mark: a line from (sleft, stop) to (sright, sbtm).
     */
    protected void drawCheckedIndicator(Canvas canvas, int alpha, float mLineSize, float sleft, float stop, float sright, float sbtm, Paint mPaint) {
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setColor(Color.WHITE);
        // Alpha is set after setColor because setColor also sets the alpha from the colour.
        mPaint.setAlpha(alpha);
        mPaint.setStrokeWidth(mLineSize);
        canvas.drawLine(sleft, stop, sright, sbtm, mPaint);
        // The alpha goes back to 255 because the same Paint draws the knob afterwards.
        mPaint.setAlpha(255);
    }

    /**
     * The "off" mark: a ring of radius bcr around (cx, cy).
     */
    protected void drawUncheckIndicator(Canvas canvas, int alpha, float mLineSize, float cx, float cy, float bcr, Paint mPaint) {
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setColor(Color.parseColor("#AAAAAA"));
        mPaint.setAlpha(alpha);
        mPaint.setStrokeWidth(mLineSize);
        canvas.drawCircle(cx, cy, bcr, mPaint);
        // The alpha is restored for the knob drawn next with this Paint.
        mPaint.setAlpha(255);
    }
}
