package mw.com.milkyway.utils;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

/**
 * Image helpers for uploads.
 */
public class ImageUtil {

    /** Largest size of an upload, in KB. */
    private static final int MAX_KB = 300;

    /**
     * The bitmap as JPEG, lowering the quality step by step until it is at most {@link #MAX_KB}
     * (or the quality reaches 10).
     */
    public static ByteArrayOutputStream compressImage(Bitmap image) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        int quality = 90;
        image.compress(Bitmap.CompressFormat.JPEG, quality, baos);
        while (baos.toByteArray().length / 1024 > MAX_KB && quality > 10) {
            baos.reset();
            quality -= 10;
            image.compress(Bitmap.CompressFormat.JPEG, quality, baos);
        }
        return baos;
    }
}
