/*
 * Declares a single no-argument callback, onCancelProgress, that implementers supply.
 */
package mw.com.milkyway.base;

public interface ProgressCancelListener {
    void onCancelProgress();
}
