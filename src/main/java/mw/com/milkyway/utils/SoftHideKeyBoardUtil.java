package mw.com.milkyway.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

/**
 * Screens drawn under a transparent status bar (base.BaseActivity) do not shrink for the soft
 * keyboard by themselves. This keeps the content's height equal to the visible part of the window,
 * so an input bar at the bottom stays above the keyboard.
 */
public class SoftHideKeyBoardUtil {

    private final View content;
    private final FrameLayout.LayoutParams params;
    private int usableHeightPrevious;

    public static void assistActivity(Activity activity) {
        new SoftHideKeyBoardUtil(activity);
    }

    private SoftHideKeyBoardUtil(Activity activity) {
        FrameLayout frame = (FrameLayout) activity.findViewById(android.R.id.content);
        content = frame.getChildAt(0);
        params = (FrameLayout.LayoutParams) content.getLayoutParams();
        content.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                resize();
            }
        });
    }

    private void resize() {
        Rect r = new Rect();
        content.getWindowVisibleDisplayFrame(r);
        int usableHeight = r.bottom;
        if (usableHeight <= 0 || usableHeight == usableHeightPrevious) {
            return;
        }
        int fullHeight = content.getRootView().getHeight();
        int hidden = fullHeight - usableHeight;
        if (hidden > fullHeight / 4) {
            params.height = usableHeight;   // keyboard shown
        } else {
            params.height = FrameLayout.LayoutParams.MATCH_PARENT;
        }
        content.requestLayout();
        usableHeightPrevious = usableHeight;
    }
}
