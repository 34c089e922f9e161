// Stand-in for PictureSelector 2.x (com.luck.picture.lib): not served by any registry; the media
// kind the app asks for (images only).
package com.luck.picture.lib.config;

public final class PictureMimeType {
    private PictureMimeType() {
    }

    public static int ofImage() {
        return 1;
    }
}
