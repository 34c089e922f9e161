/*
 * Asks for permissions on behalf of a BaseActivity and reports the outcome through
 * PerMissionCallBack. The first requestPermiss registers a result callback on the activity. It
 * then either calls back at once, when nothing needs asking, or starts a system request whose
 * answer arrives through that callback. The second requestPermiss handles permission to install
 * from unknown sources from Android O on, and sends the user to the settings screen when that is
 * not yet allowed.
 */
package mw.com.milkyway.utils.update;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;

import java.util.ArrayList;
import java.util.List;

import mw.com.milkyway.BaseActivity;

public class PermissionsTool {
    public static final int requestInstall = 123;

    public static void requestPermiss(final String[] permission,
                                      final PerMissionCallBack missInterface, final BaseActivity base) {
        // The result callback is registered before any request, replacing any earlier one on the
        // activity, so the system's answer reaches this caller.
        base.setOnPermissionsResultCallBack(new BaseActivity.OnRequestPermissionsResultCallBack() {

            @Override
            public void onRequestPermissionResult(int requestCode,
                                                  @NonNull String[] permissions, @NonNull int[] grantResults) {
                // PERMISSION_GRANTED is 0 and PERMISSION_DENIED is -1, so the sum is 0 only when
                // every result was granted. For results 0 and -1 the sum is -1, and the second
                // permission goes into the denied list.
                int grantSum = 0;
                List<String> permissList = new ArrayList<>();
                for (int i = 0; i < grantResults.length; i++) {
                    grantSum = grantSum + grantResults[i];
                    if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                        // The try covers an index past the end of permissions when the two arrays
                        // differ in length.
                        try {
                            permissList.add(permissions[i]);
                        } catch (Exception e) {
                        }
                    }
                }
                if (null != missInterface) {
                    if (grantSum == PackageManager.PERMISSION_GRANTED) {
                        missInterface.permissIsPass(permissions, true);
                    } else {
                        String[] denied = new String[permissList.size()];
                        for (int i = 0; i < permissList.size(); i++) {
                            denied[i] = permissList.get(i);
                        }
                        missInterface.permissIsPass(denied, false);

                    }
                }

            }
        });
        // A null or empty list reports failure with a null array, without asking the system.
        if (permission == null || permission.length == 0) {
            missInterface.permissIsPass(null, false);
            return;
        }

        // The system is asked only when at least one permission is not yet granted.
        if (Build.VERSION.SDK_INT >  Build.VERSION_CODES.JELLY_BEAN) {
            boolean needRequest = false;
            for (int i = 0; i < permission.length; i++) {
                if (ActivityCompat.checkSelfPermission(base, permission[i]) != PackageManager.PERMISSION_GRANTED) {
                    needRequest = true;
                    break;
                }
            }
            if (needRequest) {
                // The callback does not check request code 1, so any permission result on the
                // activity reaches it.
                ActivityCompat.requestPermissions(base, permission, 1);
            } else {
                missInterface.permissIsPass(permission, true);
            }
        } else {
            missInterface.permissIsPass(permission, true);
        }
    }

    public static void requestPermiss(final BaseActivity actBase, final PerMissionCallBack perMissInterface) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // If this app may already install packages, a pass is reported at once with a null
            // array.
            if (actBase.getPackageManager().canRequestPackageInstalls()) {
                perMissInterface.permissIsPass(null, true);
            } else {
                Uri packageURI = Uri.parse("package:" + actBase.getPackageName());
                Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageURI);
                actBase.startActivityForResult(intent, requestInstall);
                // The callback is registered after the settings screen is started. It reports a
                // pass whenever that request code comes back, whatever the result code is.
                actBase.setOnActivityResultCallBack(new BaseActivity.OnActivityResultCallBack() {
                    @Override
                    public void onResult(int requestCode, int resultCode, Intent data) {
                        if (requestCode == requestInstall) {
                            perMissInterface.permissIsPass(null, true);
                        }
                    }
                });
            }
        } else {
            // Below O, no separate install permission is asked for here.
            perMissInterface.permissIsPass(null, true);
        }
    }

    public interface PerMissionCallBack {
        void permissIsPass(String[] permission, boolean isPass);
    }
}
