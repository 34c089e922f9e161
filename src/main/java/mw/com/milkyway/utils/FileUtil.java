package mw.com.milkyway.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.Toast;

/**
 * File helpers for pictures.
 */
public class FileUtil {

    private static final FileUtil INSTANCE = new FileUtil();

    public static FileUtil getInstance() {
        return INSTANCE;
    }

    /**
     * Finishes saving a picture already put into the media store under picPath (the content URI
     * MediaStore.Images.Media.insertImage returned): asks the media scanner to list it in the
     * gallery and tells the user (with its size).
     */
    public void saveImageToGallery(Context context, Bitmap bitmap, String picPath) {
        Uri uri = Uri.parse(picPath);
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
        String size = bitmap == null ? "" : "（" + bitmap.getWidth() + "×" + bitmap.getHeight() + "）";
        Toast.makeText(context, "图片已保存到相册" + size, Toast.LENGTH_SHORT).show();
    }
}
