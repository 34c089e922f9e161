/*
 * Callback that hands one Bitmap to a listener through iOnItem.
 */
package mw.com.milkyway.inter;

import android.graphics.Bitmap;

public interface IOnBitmap {
    public void iOnItem(Bitmap bitmap);
}
