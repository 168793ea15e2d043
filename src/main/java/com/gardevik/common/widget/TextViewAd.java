/*
 * Draws a notice bar on a Canvas from a list of ADEntity items, each line made of two text runs in
 * two separately styled paints. Attaching to a window starts a Runnable that reposts itself every
 * INTERVAL ms; when there is more than one entry, each run starts a ValueAnimator that drives
 * scroll from 0 to 1. onDraw slides the current entry up by scroll times the view height while the
 * next one follows beneath it. setmTexts and detaching both cancel the pending Runnable and any
 * running animator.
 */
package com.gardevik.common.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

import com.gardevik.common.entity.ADEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * One-line notice bar: shows an entry's front text followed by its back text, and every three
 * seconds scrolls up to the next entry (the scroll lasts mDuration ms). A tap reports the entry
 * on show.
 */
public class TextViewAd extends View {
    private static final long INTERVAL = 3000;

    private final Paint frontPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint backPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private List<? extends ADEntity> mTexts = new ArrayList<>();
    /**
     * Position of the entry at the top of the bar; it changes only when an animation reaches its
     * end, so between scrolls it names the entry fully on show.
     */
    private int index;
    /**
     * Scroll progress from 0 to 1; at 0 only the entry at index is drawn.
     */
    private float scroll;
    private int mDuration = 500;
    private onClickListener clickListener;
    private ValueAnimator animator;

    public interface onClickListener {
        void onClick(Object entity);
    }

    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            // With zero or one entry nothing scrolls, yet the Runnable still reposts itself below.
            if (mTexts.size() > 1) {
                animator = ValueAnimator.ofFloat(0f, 1f);
                animator.setDuration(mDuration);
                animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        scroll = (float) animation.getAnimatedValue();
                        // At the animator's final value the next entry has slid fully into place,
                        // so scroll drops back to 0 and index advances with wrap-around: with 3
                        // entries, index 2 becomes 0.
                        if (scroll >= 1f) {
                            scroll = 0f;
                            index = (index + 1) % mTexts.size();
                        }
                        invalidate();
                    }
                });
                animator.start();
            }
            // Posted right after the animation starts, so consecutive scrolls begin INTERVAL ms
            // apart, measured start to start.
            postDelayed(this, INTERVAL);
        }
    };

    public TextViewAd(Context context) {
        super(context);
        init();
    }

    public TextViewAd(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setClickable(true);
        float size = 14 * getResources().getDisplayMetrics().scaledDensity;
        frontPaint.setTextSize(size);
        backPaint.setTextSize(size);
        frontPaint.setColor(Color.BLACK);
        backPaint.setColor(Color.BLACK);
    }

    public void setFrontColor(int color) {
        frontPaint.setColor(color);
    }

    public void setBackColor(int color) {
        backPaint.setColor(color);
    }

    public void setFrontBold(boolean bold) {
        frontPaint.setTypeface(bold ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
    }

    public void setBackBold(boolean bold) {
        backPaint.setTypeface(bold ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
    }

    /**
     * Text size in pixels.
     */
    public void setTextSize(float px) {
        frontPaint.setTextSize(px);
        backPaint.setTextSize(px);
        // The measured height comes from the text metrics, so a new size needs a new layout.
        requestLayout();
    }

    public void setmDuration(int duration) {
        mDuration = duration;
    }

    public void setOnClickLitener(onClickListener listener) {
        clickListener = listener;
    }

    /**
     * Replaces the entries and shows the first one.
     */
    public void setmTexts(List<? extends ADEntity> texts) {
        mTexts = texts == null ? new ArrayList<ADEntity>() : texts;
        index = 0;
        scroll = 0f;
        // Cancelling the pending Runnable and the animator keeps an old scroll from advancing
        // index past the freshly reset 0.
        removeCallbacks(next);
        if (animator != null) {
            animator.cancel();
        }
        // While detached, onAttachedToWindow schedules the timer instead.
        if (isAttachedToWindow()) {
            postDelayed(next, INTERVAL);
        }
        invalidate();
    }

    @Override
    public boolean performClick() {
        boolean handled = super.performClick();
        // The listener receives the entry at index, which is still the top entry while a scroll is
        // partway through; returning true marks the click handled.
        if (clickListener != null && !mTexts.isEmpty()) {
            clickListener.onClick(mTexts.get(index));
            return true;
        }
        return handled;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Removing first keeps repeated attaches from running two timers at once.
        removeCallbacks(next);
        postDelayed(next, INTERVAL);
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(next);
        if (animator != null) {
            animator.cancel();
        }
        super.onDetachedFromWindow();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Paint.FontMetrics fm = frontPaint.getFontMetrics();
        // ascent is negative, so descent minus ascent is the full line height: with ascent -13 and
        // descent 4 the text needs 17 px plus the vertical padding.
        int textHeight = (int) Math.ceil(fm.descent - fm.ascent) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(textHeight, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mTexts.isEmpty()) {
            return;
        }
        Paint.FontMetrics fm = frontPaint.getFontMetrics();
        // Centres the text vertically: with height 40, ascent -13 and descent 4, the baseline is
        // 20 + 4.5 = 24.5.
        float baseline = getHeight() / 2f - (fm.ascent + fm.descent) / 2f;
        // At scroll 0.5 and height 40 the current entry is drawn 20 px above the baseline, and the
        // next one 20 px below it, one full view height under the current entry.
        float shift = scroll * getHeight();
        drawEntry(canvas, mTexts.get(index % mTexts.size()), baseline - shift);
        if (scroll > 0f) {
            drawEntry(canvas, mTexts.get((index + 1) % mTexts.size()), baseline - shift + getHeight());
        }
    }

    private void drawEntry(Canvas canvas, ADEntity entity, float y) {
        String front = entity.getmFront() == null ? "" : entity.getmFront();
        String back = entity.getmBack() == null ? "" : entity.getmBack();
        float x = getPaddingLeft();
        canvas.drawText(front, x, y, frontPaint);
        // The back text starts where the front text ends, measured with the front paint so a bold
        // front run is accounted for.
        canvas.drawText(back, x + frontPaint.measureText(front), y, backPaint);
    }
}
