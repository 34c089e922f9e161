// Stand-in for PictureSelector 2.x (com.luck.picture.lib): not served by any registry; removes the
// copies PictureSelector.obtainMultipleResult made in the app's cache dir.
package com.luck.picture.lib.tools;

import android.content.Context;

import java.io.File;

public final class PictureFileUtils {
    private PictureFileUtils() {
    }

    /** The folder under the cache dir that holds the copied pictures. */
    public static File cacheDir(Context context) {
        return new File(context.getCacheDir(), "picture_selector");
    }

    public static void deleteCacheDirFile(Context context) {
        File[] files = cacheDir(context).listFiles();
        if (files != null) {
            for (File f : files) {
                f.delete();
            }
        }
    }
}
