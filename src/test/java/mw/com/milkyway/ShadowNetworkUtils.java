package mw.com.milkyway;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.blankj.utilcode.util.NetworkUtils;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Under Robolectric the device's network is Robolectric's: utilcode's ping check would run
 * `ping` on the machine against a public address, so here it answers from the device's
 * connectivity state instead.
 */
@Implements(NetworkUtils.class)
public class ShadowNetworkUtils {

    @Implementation
    public static boolean isAvailableByPing() {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
