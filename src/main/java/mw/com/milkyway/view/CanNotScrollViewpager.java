package mw.com.milkyway.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * A ViewPager that the finger cannot swipe: pages change only through setCurrentItem (the tab
 * headers above it). Touches go on to the page's own views.
 */
public class CanNotScrollViewpager extends ViewPager {

    public CanNotScrollViewpager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return false;
    }
}
