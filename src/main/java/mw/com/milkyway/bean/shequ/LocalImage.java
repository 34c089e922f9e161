/*
 * Serializable holder for one local image: its path and file size are fixed by the constructor,
 * while a display size and the check and compress flags are changed later through setters.
 */
package mw.com.milkyway.bean.shequ;

import java.io.Serializable;

public class LocalImage implements Serializable {
    double showSize;
    String imageUrl;
    double fileSize;
    /**
     * Both flags start false, so a new image is unchecked and uncompressed until a setter runs;
     * showSize stays 0 until setShowSize is called.
     */
    boolean check = false;
    boolean compress = false;

    public LocalImage(String imageUrl, double fileSize) {
        this.imageUrl = imageUrl;
        this.fileSize = fileSize;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public double getFileSize() {
        return fileSize;
    }

    public boolean isCompress() {
        return compress;
    }

    public void setCompress(boolean compress) {
        this.compress = compress;
    }

    public double getShowSize() {
        return showSize;
    }

    public void setShowSize(double showSize) {
        this.showSize = showSize;
    }
}
