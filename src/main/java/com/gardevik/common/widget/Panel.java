package com.gardevik.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * Vertical layout whose first child is the handle and whose second child is the content. The
 * content shows while the panel is open and is gone while it is closed; tapping the handle
 * toggles it. Further children always show. The panel starts closed.
 */
public class Panel extends LinearLayout {
    private View mHandle;
    private View mContent;
    private boolean mOpen;
    private float mWeight;
    private OnPanelListener panelListener;

    public interface OnPanelListener {
        void onPanelClosed(Panel panel);

        void onPanelOpened(Panel panel);
    }

    public Panel(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public Panel(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mHandle = getChildAt(0);
        mContent = getChildAt(1);
        if (mHandle != null) {
            mHandle.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    setOpen(!mOpen, true);
                }
            });
        }
        if (mContent != null) {
            mContent.setVisibility(GONE);
        }
    }

    public View getHandle() {
        return mHandle;
    }

    public View getContent() {
        return mContent;
    }

    public boolean isOpen() {
        return mOpen;
    }

    public void setOnPanelListener(OnPanelListener listener) {
        panelListener = listener;
    }

    /**
     * Share of the screen height that the open content takes, e.g. 0.4; 0 lets the content take
     * its own height.
     */
    public void setmWeight(float weight) {
        mWeight = weight;
        applyContentHeight();
    }

    /**
     * Opens or closes the content and tells the listener. The change is immediate; animate is
     * accepted for callers that ask for a slide.
     */
    public void setOpen(boolean open, boolean animate) {
        mOpen = open;
        if (mContent != null) {
            applyContentHeight();
            mContent.setVisibility(open ? VISIBLE : GONE);
        }
        if (panelListener != null) {
            if (open) {
                panelListener.onPanelOpened(this);
            } else {
                panelListener.onPanelClosed(this);
            }
        }
    }

    private void applyContentHeight() {
        if (mContent == null) {
            return;
        }
        ViewGroup.LayoutParams lp = mContent.getLayoutParams();
        if (lp == null) {
            return;
        }
        lp.height = mWeight > 0
                ? (int) (getResources().getDisplayMetrics().heightPixels * mWeight)
                : ViewGroup.LayoutParams.WRAP_CONTENT;
        mContent.setLayoutParams(lp);
    }
}
