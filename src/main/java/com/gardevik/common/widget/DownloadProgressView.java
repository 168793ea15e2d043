/*
 * Draws a grey full circle as the track and, over it, a primary-coloured arc whose sweep is 3.6
 * degrees per progress point. setProgress stores the clamped value and invalidates the view so
 * that onDraw redraws it.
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
 * Ring that fills clockwise from the top with a download's progress (0-100).
 */
public class DownloadProgressView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private int progress;

    public DownloadProgressView(Context context) {
        super(context);
    }

    public DownloadProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Values outside 0-100 are clamped.
     */
    public void setProgress(int progress) {
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The stroke is 3 dp, e.g. 6 px at density 2.
        float stroke = 3 * getResources().getDisplayMetrics().density;
        float size = Math.min(getWidth(), getHeight());
        // A view that cannot hold two strokes draws nothing.
        if (size <= stroke * 2) {
            return;
        }
        // The ring is the largest centred square, inset by half a stroke so the stroke stays
        // inside the view, e.g. 100x60 with a 6 px stroke gives an oval from (23, 3) to (77, 57).
        float left = (getWidth() - size) / 2f + stroke / 2f;
        float top = (getHeight() - size) / 2f + stroke / 2f;
        oval.set(left, top, left + size - stroke, top + size - stroke);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(stroke);
        paint.setColor(Color.parseColor("#E4E4E4"));
        canvas.drawArc(oval, 0, 360, false, paint);
        paint.setColor(ContextCompat.getColor(getContext(), R.color.colorPrimary));
        // -90 degrees is the top; progress 25 sweeps 90 degrees.
        canvas.drawArc(oval, -90, progress * 3.6f, false, paint);
    }
}
