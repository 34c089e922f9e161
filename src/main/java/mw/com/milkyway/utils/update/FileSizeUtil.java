package mw.com.milkyway.utils.update;

import java.text.DecimalFormat;

/**
 * Byte counts as text for the download dialog: B, KB, MB or GB with two decimals.
 */
public class FileSizeUtil {

    public static String FormetFileSize(long size) {
        if (size <= 0) {
            return "0B";
        }
        DecimalFormat df = new DecimalFormat("0.00");
        if (size < 1024) {
            return size + "B";
        } else if (size < 1024L * 1024) {
            return df.format(size / 1024.0) + "KB";
        } else if (size < 1024L * 1024 * 1024) {
            return df.format(size / (1024.0 * 1024)) + "MB";
        }
        return df.format(size / (1024.0 * 1024 * 1024)) + "GB";
    }
}
