/*
 * Walks the app from its launcher activity through at most five screens, in two runs within one
 * test, so the second run sees the settings the first one left. Each screen is built from the
 * intent the previous one started and settled. show then prints its texts and saves a PNG. An open
 * dialog is answered, and a guide pager is paged through and entered, before the next started
 * intent is taken.
 */
package mw.com.milkyway;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * The start (README): runs the launcher activity with the stand-in server up, follows the screens
 * the app opens by itself, and prints each screen's texts and saves a PNG of it under target/start/.
 * A first run (empty settings) and a later run are made. On the guide, the harness answers the
 * permission dialog and the system's permission request, and enters the app from the last page.
 * Not part of the test suite: run with -Dtest=StartApp.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    /**
     * Numbers the PNG files in the order they are taken, across both runs.
     */
    private int shot;

    @Test
    public void start() throws Exception {
        // Called once, outside the loop, so settings written during the first run are still there
        // for the later run.
        TestSupport.setUp();
        for (String run : new String[]{"first run", "later run"}) {
            System.out.println("===== " + run);
            Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                    .setPackage("mw.com.milkyway");
            // The launcher class is looked up from the manifest by its MAIN/LAUNCHER filter, so
            // the walk starts wherever the app's launcher points.
            String launcher = org.robolectric.RuntimeEnvironment.getApplication().getPackageManager()
                    .resolveActivity(intent, 0).activityInfo.name;
            intent.setClassName("mw.com.milkyway", launcher);
            // The walk stops when a screen starts nothing, or after five screens, so screens that
            // keep opening one another cannot loop forever.
            for (int screens = 0; intent != null && screens < 5; screens++) {
                Activity activity = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                        .asSubclass(Activity.class), intent).setup().get();
                TestSupport.settle();
                show(activity.getWindow().getDecorView(), activity.getClass().getSimpleName());
                Dialog dialog = ShadowDialog.getLatestDialog();
                if (dialog != null && dialog.isShowing()) {
                    show(dialog.getWindow().getDecorView(), activity.getClass().getSimpleName() + " dialog");
                    // Submitting the dialog makes the activity request permissions. The harness
                    // answers with every requested permission granted, under request code 1.
                    dialog.findViewById(R.id.tv_submit).performClick();
                    String[] asked = shadowOf(activity).getLastRequestedPermission().requestedPermissions;
                    int[] granted = new int[asked.length];
                    java.util.Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
                    activity.onRequestPermissionsResult(1, asked, granted);
                }
                ViewPager guide = activity.findViewById(R.id.splash_vp);
                // Each guide page is selected without animation and idled, so its shot shows that
                // page.
                for (int page = 0; guide != null && page < guide.getAdapter().getCount(); page++) {
                    guide.setCurrentItem(page, false);
                    shadowOf(Looper.getMainLooper()).idle();
                    show(activity.getWindow().getDecorView(), activity.getClass().getSimpleName() + " page " + (page + 1));
                }
                if (guide != null) {
                    activity.findViewById(R.id.tv_jinru).performClick();
                }
                // Three seconds of looper time let delayed navigation, such as a splash timer, run
                // before the next intent is taken.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
                // Intents with no component are the system's permission request; they are skipped
                // to reach the next app activity.
                do { // skips the system's permission request
                    intent = shadowOf(activity).getNextStartedActivity();
                } while (intent != null && intent.getComponent() == null);
            }
        }
    }

    private void show(View root, String name) throws Exception {
        StringBuilder texts = new StringBuilder();
        collect(root, texts);
        System.out.println("screen " + name + ": " + texts);
        // Width and height are held to at least 1, because Bitmap.createBitmap rejects a zero
        // size.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // Each file name starts with the running shot number, and spaces in the screen name become
        // dashes.
        File out = new File("target/start/" + (++shot) + "-" + name.replace(' ', '-') + ".png");
        out.getParentFile().mkdirs();
        try (FileOutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("  saved " + out.getPath());
    }

    private void collect(View view, StringBuilder texts) {
        // A view that is hidden or has no visible area on screen is skipped together with all its
        // children.
        if (view.getVisibility() != View.VISIBLE || !view.getGlobalVisibleRect(new android.graphics.Rect())) {
            return;
        }
        // Texts are gathered depth first in child order, each non-empty one wrapped in brackets.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.append('[').append(((TextView) view).getText()).append("] ");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
