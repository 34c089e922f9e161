/*
 * Receives a NetDown state code with a payload that depends on the state.
 */
package mw.com.milkyway.utils.update;

public interface DownloadInterface {
    void state(int state, Object object);
}
