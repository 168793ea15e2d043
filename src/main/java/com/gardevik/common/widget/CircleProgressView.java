/*
 * Draws a ring-shaped progress gauge with a 30-degree gap at the bottom, a filled dot at the end
 * of the progress and a number centred near the bottom. Callers set the maximum, text ratio and
 * count-down mode, then push progress with setProgress on the UI thread or
 * setProgressNotInUiThread from other threads. Only those two request a redraw, so the other
 * setters take effect on the next draw. onDraw recomputes all geometry from the current size each
 * time.
 */
package com.gardevik.common.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * A circle progress.
 */
public class CircleProgressView extends View {
    private static final int FULL_ANGLE = 360;
    private static final int START_ANGLE = 90;
    private static final int PROGRESS_MAX = 100;

    private int mMaxProgress = PROGRESS_MAX;
    private int mProgress = 0;

    private float mCircleLineStrokeWidth;
    private float mCircleColorStrokeWidth;
    private float mTextStrokeWidth;
    private float startAngle;
    private float sweepAngle;
    private float mPointRadius;
    private float mTextOffset;
    private float mTextSize;
    private float ratio = 1f;  // divisor applied to the progress for the displayed text

    private RectF mRectF;
    private Paint mPaint;

    private String mTxtHint1;
    private String mTxtHint2;

    private boolean isCountDown;

    public CircleProgressView(Context context) {
        super(context);
        init(context);
    }

    public CircleProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CircleProgressView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        mRectF = new RectF();
        mPaint = new Paint();

        // COMPLEX_UNIT_PX returns the value unchanged, so these widths are raw pixels that do not
        // scale with screen density; only the text size below is converted from sp.
        mCircleLineStrokeWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, 8, this
                .getResources().getDisplayMetrics());
        mCircleColorStrokeWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, 30, this
                .getResources().getDisplayMetrics());
        mTextStrokeWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, 2, this
                .getResources().getDisplayMetrics());
        mPointRadius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, 30, this
                .getResources().getDisplayMetrics());
        mTextOffset = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, 15, this
                .getResources().getDisplayMetrics());
        mTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 25, this
                .getResources().getDisplayMetrics());

        startAngle = 75;

        // With startAngle 75 this is -(360 - 15 * 2) = -330: a counter-clockwise sweep from just
        // right of 6 o'clock round to 105 degrees, leaving a 30-degree gap centred on the bottom.
        sweepAngle = -(FULL_ANGLE - (START_ANGLE - startAngle) * 2);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int width = this.getWidth();
        int height = this.getHeight();

        // The gauge is drawn in the top-left square of side min(width, height); any extra width or
        // height stays empty.
        if (width != height) {
            int min = Math.min(width, height);
            width = min;
            height = min;
        }

        mPaint.setAntiAlias(true);
        mPaint.setDither(true);
        // The inset is half the arc stroke plus half the dot radius, 15 + 15 = 30 px. For example,
        // a 300 px view gives a rect from 30 to 270 with radius 120, and the 30 px dot at that
        // radius reaches exactly to the 300 px edge.
        mRectF.left = (mCircleColorStrokeWidth / 2 + mPointRadius / 2);
        mRectF.top = (mCircleColorStrokeWidth / 2 + mPointRadius / 2);
        mRectF.right = width - mCircleColorStrokeWidth / 2 - mPointRadius / 2;
        mRectF.bottom = height - mCircleColorStrokeWidth / 2 - mPointRadius / 2;

        // start point
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(Color.rgb(0, 0x9d, 0xff));
        // A dot of half the progress stroke width at the start angle rounds off the beginning of
        // the thick arc.
        float startX = mRectF.centerX()
                + (float) (mRectF.width() / 2 * Math.cos(startAngle * Math.PI / 180));
        float startY = mRectF.centerY()
                + (float) (mRectF.width() / 2 * Math.sin(startAngle * Math.PI / 180));
        canvas.drawCircle(startX, startY, mCircleColorStrokeWidth / 2, mPaint);

        // background circle
        mPaint.setStrokeWidth(mCircleLineStrokeWidth);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setColor(Color.rgb(233, 233, 233));
        canvas.drawColor(Color.TRANSPARENT);
        canvas.drawArc(mRectF, startAngle, sweepAngle, false, mPaint);

        // percentage circle
        mPaint.setColor(Color.rgb(0, 0x9d, 0xff));
        mPaint.setStrokeWidth(mCircleColorStrokeWidth);
        // The fraction mProgress / mMaxProgress scales the -330 sweep; for example, 25 of 100
        // sweeps -82.5 degrees. mMaxProgress must be nonzero here and in the dot position below.
        canvas.drawArc(mRectF, startAngle, sweepAngle * ((float) mProgress / mMaxProgress), false, mPaint);

        // percentage point
        mPaint.setStyle(Paint.Style.FILL);
        // The dot sits where the progress arc ends, at startAngle + fraction * sweepAngle degrees,
        // converted to radians for cos and sin.
        float x = mRectF.centerX() + (float) (mRectF.width() / 2 * Math.cos(
                ((float) mProgress / mMaxProgress * sweepAngle + startAngle) * Math.PI / 180));
        float y = mRectF.centerY() + (float) (mRectF.width() / 2 * Math.sin(
                ((float) mProgress / mMaxProgress * sweepAngle + startAngle) * Math.PI / 180));
        canvas.drawCircle(x, y, mPointRadius, mPaint);

        // percentage text
        mPaint.setStrokeWidth(mTextStrokeWidth);
        mPaint.setColor(Color.rgb(0, 0, 0));
        mPaint.setStyle(Paint.Style.FILL);
        // Count-down shows the remaining amount rounded up; otherwise the progress is truncated.
        // With max 100, progress 37 and ratio 10 this gives 7 or 3.
        String txt = isCountDown ? String.valueOf((int) Math.ceil((mMaxProgress - mProgress) / ratio)) :
                String.valueOf((int) (mProgress / ratio));
        mPaint.setTextSize(mTextSize);
        int textLen = (int) mPaint.measureText(txt, 0, txt.length());
        // The integer halves centre the text horizontally within the square; the baseline sits
        // mTextOffset above its bottom.
        canvas.drawText(txt, width / 2 - textLen / 2, height - mTextOffset, mPaint);
    }

    public int getMaxProgress() {
        return mMaxProgress;
    }

    public void setMaxProgress(int maxProgress) {
        mMaxProgress = maxProgress;
    }

    public void setProgress(int progress) {
        this.mProgress = progress;
        invalidate();
    }

    public void setTextRatio(float ratio) {
        this.ratio = ratio;
    }

    public void isCountDown(boolean isCountDown) {
        this.isCountDown = isCountDown;
    }

    /**
     * postInvalidate schedules the redraw on the UI thread, so this variant may be called from any
     * thread.
     */
    public void setProgressNotInUiThread(int progress) {
        this.mProgress = progress;
        this.postInvalidate();
    }

    public String getmTxtHint1() {
        return mTxtHint1;
    }

    public void setmTxtHint1(String mTxtHint1) {
        this.mTxtHint1 = mTxtHint1;
    }

    public String getmTxtHint2() {
        return mTxtHint2;
    }

    public void setmTxtHint2(String mTxtHint2) {
        this.mTxtHint2 = mTxtHint2;
    }
}
