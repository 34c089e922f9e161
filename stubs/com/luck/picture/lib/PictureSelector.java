// Stand-in for PictureSelector 2.x (com.luck.picture.lib): not served by any registry; only the
// members the app calls. Hands on to the system picker/camera (see PictureSelectionModel) and turns
// its result into LocalMedia entries: each chosen content:// picture is copied into the app's cache
// dir (a file:// Uri or plain path is used as it is), and a camera thumbnail is saved there as PNG.
package com.luck.picture.lib;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.PictureFileUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public final class PictureSelector {
    private static Context appContext;

    private final Activity activity;

    private PictureSelector(Activity activity) {
        this.activity = activity;
    }

    public static PictureSelector create(Activity activity) {
        appContext = activity.getApplicationContext();
        return new PictureSelector(activity);
    }

    public PictureSelectionModel openGallery(int mimeType) {
        return new PictureSelectionModel(activity, false);
    }

    public PictureSelectionModel openCamera(int mimeType) {
        return new PictureSelectionModel(activity, true);
    }

    /** The chosen pictures; empty when data is null or holds none. Runs on the calling thread. */
    @SuppressWarnings("deprecation")
    public static List<LocalMedia> obtainMultipleResult(Intent data) {
        List<LocalMedia> result = new ArrayList<>();
        if (data == null) {
            return result;
        }
        List<Uri> uris = new ArrayList<>();
        ClipData clip = data.getClipData();
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount(); i++) {
                Uri u = clip.getItemAt(i).getUri();
                if (u != null) {
                    uris.add(u);
                }
            }
        }
        if (uris.isEmpty() && data.getData() != null) {
            uris.add(data.getData());
        }
        int n = 0;
        for (Uri uri : uris) {
            String path = toLocalPath(uri, n++);
            if (path != null) {
                result.add(new LocalMedia(path));
            }
        }
        Bundle extras = data.getExtras();
        Object thumb = extras == null ? null : extras.get("data");
        if (result.isEmpty() && thumb instanceof Bitmap) {
            String path = saveBitmap((Bitmap) thumb);
            if (path != null) {
                result.add(new LocalMedia(path));
            }
        }
        return result;
    }

    /** The application, also after the process was restarted while the picker was open. */
    private static Context context() {
        if (appContext == null) {
            try {
                appContext = (Context) Class.forName("android.app.ActivityThread")
                        .getMethod("currentApplication").invoke(null);
            } catch (Exception ignored) {
                // stays null: content:// pictures cannot be read then
            }
        }
        return appContext;
    }

    private static String toLocalPath(Uri uri, int index) {
        String scheme = uri.getScheme();
        if (scheme == null || "file".equals(scheme)) {
            return uri.getPath();
        }
        if (context() == null) {
            return null;
        }
        File out = newCacheFile(index, ".jpg");
        try (InputStream in = appContext.getContentResolver().openInputStream(uri);
             OutputStream os = new FileOutputStream(out)) {
            if (in == null) {
                return null;
            }
            byte[] buf = new byte[8192];
            int r;
            while ((r = in.read(buf)) != -1) {
                os.write(buf, 0, r);
            }
            return out.getAbsolutePath();
        } catch (IOException | SecurityException e) {
            Log.e("PictureSelector", "cannot copy " + uri, e);
            out.delete();
            return null;
        }
    }

    private static String saveBitmap(Bitmap bitmap) {
        if (context() == null) {
            return null;
        }
        File out = newCacheFile(0, ".png");
        try (OutputStream os = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
            return out.getAbsolutePath();
        } catch (IOException e) {
            Log.e("PictureSelector", "cannot save camera picture", e);
            out.delete();
            return null;
        }
    }

    private static File newCacheFile(int index, String suffix) {
        File dir = PictureFileUtils.cacheDir(appContext);
        dir.mkdirs();
        return new File(dir, "pick_" + System.currentTimeMillis() + "_" + index + suffix);
    }
}
