/*
 * Checks the start sequence in one test. On a first run the splash opens the guide, which asks for
 * permissions including fine location and enters the main screen from its last page. A later
 * splash in the same test goes straight to main. afterSplash builds the splash, advances the
 * looper past its wait and returns the intent it started.
 */
package mw.com.milkyway;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import mw.com.milkyway.activity.MainActivity;
import mw.com.milkyway.activity.ShanpingActivity;
import mw.com.milkyway.activity.YindaoActivity;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.setUp();
    }

    private Intent afterSplash() {
        ShanpingActivity splash = Robolectric.buildActivity(ShanpingActivity.class).setup().get();
        // Three seconds of looper time is enough for the splash to finish and start the next
        // screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(splash.isFinishing());
        return shadowOf(splash).getNextStartedActivity();
    }

    @Test
    public void firstRunShowsPermissionsAndGuideThenMain_laterRunGoesStraightToMain() {
        Intent next = afterSplash();
        assertEquals(YindaoActivity.class.getName(), next.getComponent().getClassName());

        YindaoActivity guide = Robolectric.buildActivity(YindaoActivity.class, next).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        dialog.findViewById(R.id.tv_submit).performClick();
        String[] asked = shadowOf(guide).getLastRequestedPermission().requestedPermissions;
        assertTrue(java.util.Arrays.asList(asked).contains(Manifest.permission.ACCESS_FINE_LOCATION));
        // The result array refuses the third permission, so the guide must carry on even when not
        // every permission is granted.
        guide.onRequestPermissionsResult(1, asked, new int[]{PackageManager.PERMISSION_GRANTED,
                PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED});

        ViewPager pager = guide.findViewById(R.id.splash_vp);
        assertEquals(3, pager.getAdapter().getCount());
        // Item 2 is the last of the three pages; the enter button is pressed there.
        pager.setCurrentItem(2);
        shadowOf(Looper.getMainLooper()).idle();
        guide.findViewById(R.id.tv_jinru).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(guide).getNextStartedActivity().getComponent().getClassName());

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals("首页", ((TextView) main.findViewById(R.id.tv_shouye)).getText().toString());
        main.findViewById(R.id.layout_wode).performClick();
        // Tapping layout_wode turns its label to the selected tab colour.
        assertEquals(main.getResources().getColor(R.color.tab_selected), ((TextView) main.findViewById(R.id.tv_wode)).getCurrentTextColor());

        // This second splash runs after the first run's guide and main screen, and now skips the
        // guide.
        assertEquals(MainActivity.class.getName(), afterSplash().getComponent().getClassName());
    }
}
