package mw.com.milkyway.inter;

/**
 * Callback passing a row's id together with an action ("cancel" or "completed").
 */
public interface IOnItem {
    public void iOnItem(int id, String action);
}
