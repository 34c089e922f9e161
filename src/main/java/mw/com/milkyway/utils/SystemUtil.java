package mw.com.milkyway.utils;

import android.content.Context;
import android.os.Build;

import com.blankj.utilcode.util.LogUtils;

/**
 * Device information, logged at the given moment of the app (e.g. "start").
 */
public class SystemUtil {

    public static void checkInfo(Context context, String moment) {
        LogUtils.d(moment + ": " + Build.MANUFACTURER + " " + Build.MODEL + ", Android " + Build.VERSION.RELEASE
                + " (API " + Build.VERSION.SDK_INT + "), " + context.getPackageName());
    }
}
