// Stand-in for PictureSelector 2.x (com.luck.picture.lib): not served by any registry; selection
// modes (the app passes SINGLE or MULTIPLE).
package com.luck.picture.lib.config;

public final class PictureConfig {
    public static final int SINGLE = 1;
    public static final int MULTIPLE = 2;

    private PictureConfig() {
    }
}
