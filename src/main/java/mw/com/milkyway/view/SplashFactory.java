/*
 * Returns splash fragments for positions 0 to 2. Each fragment is created on its first request and
 * cached in a static map, so later requests for the same position return the same instance.
 */
package mw.com.milkyway.view;

import android.support.v4.app.Fragment;

import java.util.HashMap;
import java.util.Map;

public class SplashFactory {
    /**
     * The map is static, so one cache is shared by all callers for as long as the class is loaded.
     */
    private static Map<Integer, Fragment> mFragments = new HashMap<>();

    public static Fragment creatFragment(int position) {
        Fragment fragment = mFragments.get(position);
        if (fragment == null) {
            switch (position) {
                case 0:
                    fragment = new Splash_1_Fragment();
                    break;
                case 1:
                    fragment = new Splash_2_Fragment();
                    break;
                case 2:
                    fragment = new Splash_3_Fragment();
                    break;
            }

            // For positions outside 0 to 2, fragment stays null and null is stored, so those calls
            // return null every time.
            mFragments.put(position, fragment);
        }

        return fragment;
    }
}
