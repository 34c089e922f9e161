/*
 * Callback that reports a single int position to its listener.
 */
package mw.com.milkyway.inter;

public interface IOnItemPosition {
    public void iOnItemPosition(int position);
}
