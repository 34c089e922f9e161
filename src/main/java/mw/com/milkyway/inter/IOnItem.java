package mw.com.milkyway.inter;

/**
 * Callback passing an int type code together with a string item.
 */
public interface IOnItem {
    public void iOnItem(int ntype, String item);
}
