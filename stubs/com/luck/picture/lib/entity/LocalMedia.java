// Stand-in for PictureSelector 2.x (com.luck.picture.lib): not served by any registry; one chosen
// picture. compressPath is the local file the picture was copied to.
package com.luck.picture.lib.entity;

public class LocalMedia {
    private final String compressPath;

    public LocalMedia(String path) {
        this.compressPath = path;
    }

    public String getCompressPath() {
        return compressPath;
    }
}
