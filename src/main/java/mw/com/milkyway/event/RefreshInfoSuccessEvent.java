/*
 * Empty class that holds no state, so only its type tells one instance apart from others.
 */
package mw.com.milkyway.event;

public class RefreshInfoSuccessEvent {
}
