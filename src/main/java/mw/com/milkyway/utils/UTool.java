/*
 * Image helpers. imageToBase64 reads an image file, shrinks large ones by repeated scaling and
 * JPEG compression, and returns the bytes as a JPEG data URI. scaleBitmap scales a bitmap and
 * releases the old one.
 */
package mw.com.milkyway.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class UTool {

    /*
	 *  convert image file path into base64 string
	 */
    public static String imageToBase64(String path) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        InputStream is = null;
        byte[] data = null;
        String result = null;
        try {
            is = new FileInputStream(path);
            // get file size
            data = new byte[is.available()];

            // File size in kilobytes, taken from available(); above 30 the image goes through the
            // shrink loop.
            float size = data.length / 1024f;

            // compress to imagedata first
            if (size > 30) {
                Bitmap bitmap = BitmapFactory.decodeStream(is);
                do {
                    bitmap = scaleBitmap(bitmap, 0.9f);

                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 50, baos);

                    data = baos.toByteArray();

                    // Each pass scales by 0.9 and re-encodes at quality 50 until the result is at
                    // most 30 KB; the int division truncates, so 30.9 KB counts as 30 and ends the
                    // loop.
                    size = data.length / 1024;
                } while (size > 30);
            }

            is.read(data);
            result = android.util.Base64.encodeToString(data, android.util.Base64.DEFAULT);

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return "data:image/jpeg;base64," + result;
    }

    public static Bitmap scaleBitmap(Bitmap origin, float ratio) {
        if (origin == null) {
            return null;
        }
        int width = origin.getWidth();
        int height = origin.getHeight();
        Matrix matrix = new Matrix();
        matrix.preScale(ratio, ratio);
        Bitmap newBM = Bitmap.createBitmap(origin, 0, 0, width, height, matrix, false);
        // createBitmap may return the same object when nothing changes, so origin is recycled only
        // when a new bitmap was made; a ratio of 0.9 on 1000x800 gives 900x720.
        if (!newBM.equals(origin)) {
            origin.recycle();
        }
        return newBM;
    }

}
