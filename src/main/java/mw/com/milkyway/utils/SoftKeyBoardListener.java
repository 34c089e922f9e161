/*
 * Watches the decor view's visible height on every global layout. The first positive height
 * becomes the baseline, and only a jump of more than 200 px from it counts as the keyboard showing
 * or hiding. Each reported jump then becomes the new baseline.
 */
package mw.com.milkyway.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Tells when the soft keyboard shows or hides, from changes of the window's visible height.
 */
public class SoftKeyBoardListener {

    public interface OnSoftKeyBoardChangeListener {
        void keyBoardShow(int height);

        void keyBoardHide(int height);
    }

    /** A change of the visible height larger than this (px) is the keyboard. */
    private static final int MIN_KEYBOARD_HEIGHT = 200;

    private final View rootView;
    private int rootViewVisibleHeight;
    private final OnSoftKeyBoardChangeListener listener;

    /**
     * The instance stays alive through the layout listener it registers, so the caller does not
     * need to keep it.
     */
    public static void setListener(Activity activity, OnSoftKeyBoardChangeListener listener) {
        new SoftKeyBoardListener(activity, listener);
    }

    private SoftKeyBoardListener(Activity activity, OnSoftKeyBoardChangeListener l) {
        listener = l;
        rootView = activity.getWindow().getDecorView();
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                rootView.getWindowVisibleDisplayFrame(r);
                int visibleHeight = r.height();
                // A zero height during early layout passes would spoil the baseline, so such
                // passes are skipped.
                if (visibleHeight <= 0) {
                    return;
                }
                if (rootViewVisibleHeight == 0) {
                    rootViewVisibleHeight = visibleHeight;
                    return;
                }
                // For example, with a baseline of 1800 and a visible height of 1000,
                // keyBoardShow(800) is called and 1000 becomes the baseline. A later return to
                // 1800 calls keyBoardHide(800). A change of 200 px or less leaves the baseline as
                // it is.
                if (rootViewVisibleHeight - visibleHeight > MIN_KEYBOARD_HEIGHT) {
                    if (listener != null) {
                        listener.keyBoardShow(rootViewVisibleHeight - visibleHeight);
                    }
                    rootViewVisibleHeight = visibleHeight;
                } else if (visibleHeight - rootViewVisibleHeight > MIN_KEYBOARD_HEIGHT) {
                    if (listener != null) {
                        listener.keyBoardHide(visibleHeight - rootViewVisibleHeight);
                    }
                    rootViewVisibleHeight = visibleHeight;
                }
            }
        });
    }
}
