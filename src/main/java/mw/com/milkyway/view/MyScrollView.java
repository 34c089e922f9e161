/*
 * Extends ScrollView with a list of listeners that hear every scroll position change, the top and
 * bottom edges and a three-value scroll state. onTouchEvent sets the touch state while a finger is
 * down or moving. On release it sets the fling state and starts idleCheck, which reposts itself
 * every 100 ms until getScrollY stops changing and then sets idle. onScrollChanged reports
 * position and edges to each listener, and setState reports only real changes of state.
 */
package mw.com.milkyway.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

import java.util.ArrayList;
import java.util.List;

/**
 * A ScrollView that tells its listeners the scroll position, the touch/fling/idle state and
 * whether the top or the bottom of the content has been reached.
 */
public class MyScrollView extends ScrollView {

    /**
     * Values passed to onScrollStateChanged; state starts at idle.
     */
    public static final int SCROLL_STATE_IDLE = 0;
    public static final int SCROLL_STATE_TOUCH_SCROLL = 1;
    public static final int SCROLL_STATE_FLING = 2;

    /** How long the position must stay still after a fling to count as idle. */
    private static final int IDLE_CHECK_MS = 100;

    private final List<OnMyScrollListener> listeners = new ArrayList<>();
    private int state = SCROLL_STATE_IDLE;
    /**
     * Scroll position seen by the previous idle check, compared with the current one.
     */
    private int lastCheckedY;

    private final Runnable idleCheck = new Runnable() {
        @Override
        public void run() {
            // Two checks 100 ms apart with the same position end the fling; any movement re-arms
            // the check, so a long fling stays in the fling state.
            if (getScrollY() == lastCheckedY) {
                setState(SCROLL_STATE_IDLE);
            } else {
                lastCheckedY = getScrollY();
                postDelayed(this, IDLE_CHECK_MS);
            }
        }
    };

    public MyScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Adds the listener once; adding the same one again does nothing. */
    public void addOnScrollListner(OnMyScrollListener listener) {
        // Null is ignored, and a listener already in the list is not added twice.
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                // A new touch cancels any pending idle check so it cannot set idle under the
                // finger.
                removeCallbacks(idleCheck);
                setState(SCROLL_STATE_TOUCH_SCROLL);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Release always goes to the fling state, even without a fling; the first idle
                // check then turns it idle 100 ms later if nothing moved.
                setState(SCROLL_STATE_FLING);
                lastCheckedY = getScrollY();
                postDelayed(idleCheck, IDLE_CHECK_MS);
                break;
            default:
                break;
        }
        return super.onTouchEvent(ev);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // A copy is iterated so a listener may add listeners from inside its callback without
        // breaking the loop.
        for (OnMyScrollListener listener : new ArrayList<>(listeners)) {
            listener.onScroll(this, t);
            // These fire on every position change, not once per arrival: top for any position at
            // or above 0, and exactly one of bottom or not-bottom for each listener.
            if (t <= 0) {
                listener.onScrollToTop();
            }
            if (isAtBottom(t)) {
                listener.onScrollToBottom();
            } else {
                listener.onScrollNotBottom();
            }
        }
    }

    private boolean isAtBottom(int scrollY) {
        if (getChildCount() == 0) {
            return true;
        }
        View child = getChildAt(0);
        // Bottom means the scroll plus the height inside the padding reaches the child's height,
        // e.g. 700 + 1000 >= 1700; with no child the view counts as at the bottom.
        return scrollY + getHeight() - getPaddingTop() - getPaddingBottom() >= child.getHeight();
    }

    private void setState(int newState) {
        // Repeated move events call this with the same state; the early return keeps listeners
        // from hearing them.
        if (state == newState) {
            return;
        }
        state = newState;
        for (OnMyScrollListener listener : new ArrayList<>(listeners)) {
            listener.onScrollStateChanged(this, newState);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the self-reposting idle check when the view leaves the window.
        removeCallbacks(idleCheck);
        super.onDetachedFromWindow();
    }

    public interface OnMyScrollListener {
        void onScrollStateChanged(MyScrollView view, int scrollState);

        void onScroll(MyScrollView view, int scrollY);

        void onScrollToTop();

        void onScrollToBottom();

        void onScrollNotBottom();
    }
}
