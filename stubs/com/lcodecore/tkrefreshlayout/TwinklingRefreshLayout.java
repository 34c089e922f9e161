// Stand-in for TwinklingRefreshLayout (com.lcodecore.tkrefreshlayout): not served by any registry;
// only the members the app calls, plus startRefresh()/startLoadMore(). A FrameLayout around the
// list: pulling down at the top (or up at the bottom) past a threshold and letting go calls the
// listener's onRefresh (or onLoadMore), until finishRefreshing()/finishLoadmore() is called.
package com.lcodecore.tkrefreshlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

public class TwinklingRefreshLayout extends FrameLayout {
    private RefreshListenerAdapter listener;
    private boolean enableLoadmore = true;
    private boolean refreshing;
    private boolean loadingMore;

    private final int touchSlop;
    private final float threshold;
    private float downY;
    private boolean dragging;
    private boolean pullingDown;

    public TwinklingRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        threshold = 64 * context.getResources().getDisplayMetrics().density;
    }

    public void setOnRefreshListener(RefreshListenerAdapter listener) {
        this.listener = listener;
    }

    public void setEnableLoadmore(boolean enable) {
        this.enableLoadmore = enable;
    }

    /** Calls the listener's onRefresh, unless a refresh or load-more is still running. */
    public void startRefresh() {
        if (refreshing || loadingMore) {
            return;
        }
        refreshing = true;
        if (listener != null) {
            listener.onRefresh(this);
        }
    }

    /** Calls the listener's onLoadMore, unless load-more is disabled or something is running. */
    public void startLoadMore() {
        if (!enableLoadmore || refreshing || loadingMore) {
            return;
        }
        loadingMore = true;
        if (listener != null) {
            listener.onLoadMore(this);
        }
    }

    /**
     * Only clears the flag; no refresh header exists here to animate away, unlike the library.
     */
    public void finishRefreshing() {
        refreshing = false;
    }

    public void finishLoadmore() {
        loadingMore = false;
    }

    private View content() {
        return getChildCount() > 0 ? getChildAt(0) : null;
    }

    private boolean canPull(float dy) {
        View c = content();
        if (c == null) {
            return false;
        }
        if (dy > 0) {
            return !c.canScrollVertically(-1);
        }
        return enableLoadmore && !c.canScrollVertically(1);
    }

    private void checkDragStart(float dy) {
        if (!dragging && Math.abs(dy) > touchSlop && canPull(dy)) {
            dragging = true;
            pullingDown = dy > 0;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                checkDragStart(ev.getY() - downY);
                break;
            default:
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        View c = content();
        float dy = ev.getY() - downY;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                return true;
            case MotionEvent.ACTION_MOVE:
                checkDragStart(dy);
                if (dragging && c != null) {
                    // Only the list itself is shifted, by half the finger travel; no header or
                    // footer view appears, whereas the library shows one while pulling and
                    // loading.
                    c.setTranslationY(pullingDown ? Math.max(0, dy / 2) : Math.min(0, dy / 2));
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (c != null) {
                    c.setTranslationY(0);
                }
                if (dragging && ev.getActionMasked() == MotionEvent.ACTION_UP) {
                    if (pullingDown && dy > threshold) {
                        startRefresh();
                    } else if (!pullingDown && -dy > threshold) {
                        startLoadMore();
                    }
                }
                dragging = false;
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }
}
