/*
 * Has no fields or methods; an instance carries meaning only through its type.
 */
package mw.com.milkyway.event;

public class RefreshInfoEvent {
}
