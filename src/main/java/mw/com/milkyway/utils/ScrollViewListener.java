package mw.com.milkyway.utils;

import mw.com.milkyway.view.ObservableScrollView;

/**
 * Receives the new and previous scroll offsets from an ObservableScrollView.
 */
public interface ScrollViewListener {

    void onScrollChanged(ObservableScrollView observableScrollView, int x, int y, int oldx, int oldy);
}
