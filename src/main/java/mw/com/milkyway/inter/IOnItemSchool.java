/*
 * Callback that passes one String item to its implementing listener.
 */
package mw.com.milkyway.inter;

public interface IOnItemSchool {
    public void iOnItemSchool(String item);
}
