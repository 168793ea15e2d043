// Stand-in for XRefreshView's com.andview.refreshview.XRefreshView: a pull-to-refresh / load-more
// container around one content view (usually a RecyclerView) given in the layout.
// - Pulling the content down past a threshold while it is at its top, or startRefresh(), calls
//   listener.onRefresh() and onRefresh(true); stopRefresh() ends the refresh.
// - Scrolling a RecyclerView content to its end calls onLoadMore(silence) (unless load more is off,
//   already running, or setLoadComplete(true) said there is no more); stopLoadMore() ends it.
// - The empty view (setEmptyView) replaces the content while the content's adapter has no items,
//   or as enableEmptyView(..) says.
package com.andview.refreshview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Wraps one content view and drives refresh and load more from touch and scroll events, which
 * share the refreshing and loading flags. onInterceptTouchEvent takes over a downward drag once it
 * passes the touch slop while the shown view is at its top. onTouchEvent then shifts the children
 * by half the finger's travel, and a release at 60 dp or more calls startRefresh; at density 2
 * that is 240 px of travel. watchContent hooks a scroll listener and a data observer onto a
 * RecyclerView content, and these feed tryLoadMore and the empty view.
 */
public class XRefreshView extends LinearLayout {
    public interface XRefreshViewListener {
        /** Deprecated form of onRefresh(boolean); both are called. */
        void onRefresh();

        void onRefresh(boolean isPullDown);

        void onLoadMore(boolean isSilence);

        /** Called when the finger leaves after a pull; direction > 0 for a pull down. */
        void onRelease(float direction);

        void onHeaderMove(double headerMovePercent, int offsetY);
    }

    private XRefreshViewListener listener;
    private boolean pullRefreshEnable = true;
    private boolean pullLoadEnable = true;
    private boolean autoLoadMore = true;
    private boolean silenceLoadMore;
    private boolean loadComplete;
    private boolean refreshing;
    private boolean loading;
    private boolean moveForHorizontal;
    private boolean releaseToLoadMore;
    private boolean pullUpWhenLoadCompleted;
    private View emptyView;
    /** null: follow the adapter; otherwise forced by enableEmptyView. */
    private Boolean emptyForced;
    private RecyclerView.Adapter<?> watchedAdapter;
    private RecyclerView watchedList;

    private final int touchSlop;
    private final float refreshDistance;
    private float downX;
    private float downY;
    private boolean dragging;
    private float offset;

    private final RecyclerView.AdapterDataObserver dataObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            updateEmpty();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            updateEmpty();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            updateEmpty();
        }
    };

    private final RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            if (dy > 0 && !recyclerView.canScrollVertically(1)) {
                tryLoadMore();
            }
        }
    };

    public XRefreshView(Context context) {
        this(context, null);
    }

    public XRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        refreshDistance = 60 * context.getResources().getDisplayMetrics().density;
    }

    public void setXRefreshViewListener(XRefreshViewListener listener) {
        this.listener = listener;
    }

    public void setPullRefreshEnable(boolean enable) {
        pullRefreshEnable = enable;
    }

    public void setPullLoadEnable(boolean enable) {
        pullLoadEnable = enable;
    }

    public void setAutoLoadMore(boolean autoLoadMore) {
        this.autoLoadMore = autoLoadMore;
    }

    public void setSilenceLoadMore() {
        setSilenceLoadMore(true);
    }

    public void setSilenceLoadMore(boolean silence) {
        silenceLoadMore = silence;
        if (silence) {
            autoLoadMore = true;
        }
    }

    public void setMoveForHorizontal(boolean moveForHorizontal) {
        this.moveForHorizontal = moveForHorizontal;
    }

    public void enableReleaseToLoadMore(boolean enable) {
        releaseToLoadMore = enable;
    }

    public void enablePullUpWhenLoadCompleted(boolean enable) {
        pullUpWhenLoadCompleted = enable;
    }

    /** true: there is no more to load, load more stops until set back to false. */
    public void setLoadComplete(boolean complete) {
        loadComplete = complete;
        if (complete) {
            loading = false;
        }
        updateEmpty();
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    public boolean isLoadingMore() {
        return loading;
    }

    public boolean hasLoadCompleted() {
        return loadComplete;
    }

    public void startRefresh() {
        if (refreshing) {
            return;
        }
        refreshing = true;
        if (listener != null) {
            listener.onRefresh();
            listener.onRefresh(true);
        }
    }

    public void stopRefresh() {
        refreshing = false;
        resetOffset();
        updateEmpty();
    }

    public void stopLoadMore() {
        loading = false;
        updateEmpty();
    }

    public void setEmptyView(int layoutId) {
        setEmptyView(LayoutInflater.from(getContext()).inflate(layoutId, this, false));
    }

    public void setEmptyView(View view) {
        if (emptyView != null) {
            removeView(emptyView);
        }
        emptyView = view;
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        view.setVisibility(GONE);
        addView(view, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        updateEmpty();
    }

    public View getEmptyView() {
        return emptyView;
    }

    public void enableEmptyView(boolean enable) {
        emptyForced = enable;
        showEmpty(enable);
    }

    /** The content view: the first child that is not the empty view. */
    private View getContentView() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != emptyView) {
                return child;
            }
        }
        return null;
    }

    private void watchContent() {
        View content = getContentView();
        if (content instanceof RecyclerView) {
            RecyclerView list = (RecyclerView) content;
            if (list != watchedList) {
                if (watchedList != null) {
                    watchedList.removeOnScrollListener(scrollListener);
                }
                watchedList = list;
                list.addOnScrollListener(scrollListener);
            }
            RecyclerView.Adapter<?> adapter = list.getAdapter();
            if (adapter != watchedAdapter) {
                if (watchedAdapter != null) {
                    watchedAdapter.unregisterAdapterDataObserver(dataObserver);
                }
                watchedAdapter = adapter;
                if (adapter != null) {
                    adapter.registerAdapterDataObserver(dataObserver);
                }
            }
        }
    }

    private void updateEmpty() {
        watchContent();
        if (emptyView == null) {
            return;
        }
        if (emptyForced != null) {
            showEmpty(emptyForced);
        } else if (watchedAdapter != null) {
            showEmpty(watchedAdapter.getItemCount() == 0);
        }
    }

    private void showEmpty(boolean empty) {
        if (emptyView == null) {
            return;
        }
        View content = getContentView();
        emptyView.setVisibility(empty ? VISIBLE : GONE);
        if (content != null) {
            content.setVisibility(empty ? GONE : VISIBLE);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        updateEmpty();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        watchContent();
        super.onLayout(changed, l, t, r, b);
    }

    /**
     * No load-more footer is shown here, unlike XRefreshView, which displays one under the list;
     * reaching the end only calls onLoadMore.
     */
    private void tryLoadMore() {
        if (!pullLoadEnable || !autoLoadMore && !releaseToLoadMore || loading || refreshing
                || loadComplete && !pullUpWhenLoadCompleted || listener == null) {
            return;
        }
        if (watchedAdapter != null && watchedAdapter.getItemCount() == 0) {
            return;
        }
        loading = true;
        listener.onLoadMore(silenceLoadMore);
    }

    private View visibleContent() {
        if (emptyView != null && emptyView.getVisibility() == VISIBLE) {
            return emptyView;
        }
        return getContentView();
    }

    private boolean atTop() {
        View v = visibleContent();
        return v == null || !v.canScrollVertically(-1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                float dx = ev.getX() - downX;
                if (!moveForHorizontal && Math.abs(dx) > Math.abs(dy)) {
                    break;
                }
                if (pullRefreshEnable && !refreshing && dy > touchSlop && atTop()) {
                    dragging = true;
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!dragging) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                // No header is drawn here, unlike XRefreshView, which shows its own refresh header
                // above the content; the pull only moves every child down.
                offset = Math.max(0f, (ev.getY() - downY) / 2f);
                applyOffset();
                if (listener != null) {
                    listener.onHeaderMove(offset / refreshDistance, (int) offset);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                if (listener != null) {
                    listener.onRelease(1f);
                }
                if (ev.getActionMasked() == MotionEvent.ACTION_UP && offset >= refreshDistance) {
                    startRefresh();
                }
                if (!refreshing) {
                    resetOffset();
                }
                return true;
            default:
                return true;
        }
    }

    private void applyOffset() {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setTranslationY(offset);
        }
    }

    private void resetOffset() {
        offset = 0f;
        applyOffset();
    }
}
