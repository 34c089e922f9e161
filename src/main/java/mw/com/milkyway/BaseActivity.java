/*
 * Each result goes to at most one listener per kind, held in the two fields below. A later setter
 * call replaces the earlier listener. With no listener set, the result only reaches the
 * superclass.
 */
package mw.com.milkyway;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;

/**
 * Plain base for screens that set their own content view and bind themselves. It hands
 * permission and activity results on to the callbacks that utils/update registers.
 */
public class BaseActivity extends AppCompatActivity {

    /**
     * This stays set until a setter replaces it, and passing null stops the forwarding.
     */
    private OnRequestPermissionsResultCallBack permissionsResultCallBack;
    private OnActivityResultCallBack activityResultCallBack;

    public void setOnPermissionsResultCallBack(OnRequestPermissionsResultCallBack callBack) {
        permissionsResultCallBack = callBack;
    }

    public void setOnActivityResultCallBack(OnActivityResultCallBack callBack) {
        activityResultCallBack = callBack;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // The superclass runs first, so the framework's own handling, such as delivery to
        // fragments, happens before the listener is called.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (permissionsResultCallBack != null) {
            permissionsResultCallBack.onRequestPermissionResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The listener receives every request code unfiltered, so it must pick out its own
        // requests.
        if (activityResultCallBack != null) {
            activityResultCallBack.onResult(requestCode, resultCode, data);
        }
    }

    public interface OnRequestPermissionsResultCallBack {
        void onRequestPermissionResult(int requestCode, String[] permissions, int[] grantResults);
    }

    public interface OnActivityResultCallBack {
        void onResult(int requestCode, int resultCode, Intent data);
    }
}
