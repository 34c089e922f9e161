package mw.com.milkyway.utils;

import android.app.AppOpsManager;
import android.content.Context;
import android.location.LocationManager;
import android.os.Binder;
import android.os.Build;

import java.lang.reflect.Method;

/**
 * Small checks: digits in a string, whether location is switched on, and app-ops modes.
 */
public class MyUtils {

    /** True when the string holds at least one digit. */
    public static boolean HasDigit(String content) {
        if (content == null) {
            return false;
        }
        for (int i = 0; i < content.length(); i++) {
            if (Character.isDigit(content.charAt(i))) {
                return true;
            }
        }
        return false;
    }

    /** True when GPS or network location is switched on. */
    public static boolean isLocServiceEnable(Context context) {
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (lm == null) {
            return false;
        }
        return lm.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    }

    /**
     * The app-ops mode of this app for an operation: AppOpsManager.MODE_ALLOWED (0),
     * MODE_IGNORED (1, denied), ...; -1 when it cannot be read. The op is named by opString
     * ("android:fine_location"); without it the numeric op is asked through the hidden API.
     */
    public static int checkOp(Context context, int op, String opString) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            return -1;
        }
        AppOpsManager manager = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        if (manager == null) {
            return -1;
        }
        int uid = context.getApplicationInfo().uid;
        try {
            if (opString != null) {
                return manager.checkOpNoThrow(opString, uid, context.getPackageName());
            }
            Method m = AppOpsManager.class.getMethod("checkOpNoThrow", int.class, int.class, String.class);
            return (Integer) m.invoke(manager, op, Binder.getCallingUid(), context.getPackageName());
        } catch (Exception e) {
            return -1;
        }
    }
}
