package mw.com.milkyway;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.zhy.http.okhttp.OkHttpUtils;

import java.lang.reflect.Field;

import org.robolectric.Robolectric;

import server.StubServer;

/**
 * What the tests share: the stand-in server on 127.0.0.1:80/443 (one per sandbox), ButterKnife's
 * click debounce reset, and a wait for the app's requests to be answered and handled.
 */
public final class TestSupport {
    private static StubServer server;

    private TestSupport() {
    }

    /** Starts the server once, resets its data and ButterKnife's clicks; call from @Before. */
    public static StubServer setUp() throws Exception {
        enableClicks();
        if (server == null) {
            server = StubServer.start(80, 443);
        }
        server.store().reset();
        return server;
    }

    /** Stops the server: the app's requests fail as on a lost network until setUp() starts it again. */
    public static void offline() {
        server.stop();
        server = null;
        OkHttpUtils.getOkHttpClient().connectionPool().evictAll();
    }

    /**
     * Opens a screen and leaves it before the answers to its requests arrive, then lets them
     * arrive; the stand-in okhttputils hands answers to the main thread through its class lock.
     */
    public static void leaveBeforeAnswers(Class<? extends Activity> screen, Intent intent) throws InterruptedException {
        synchronized (OkHttpUtils.class) {
            Robolectric.buildActivity(screen, intent).setup().destroy();
        }
        settle();
    }

    /** ButterKnife lets one click through until its posted reset runs: allow the next one. */
    public static void enableClicks() throws ReflectiveOperationException {
        Field f = Class.forName("butterknife.internal.DebouncingOnClickListener").getDeclaredField("enabled");
        f.setAccessible(true);
        f.setBoolean(null, true);
    }

    /** Runs the main looper until no request is under way and nothing is left to run. */
    public static void settle() throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (OkHttpUtils.getOkHttpClient().dispatcher().runningCallsCount() == 0
                    && shadowOf(Looper.getMainLooper()).isIdle()) {
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
            Thread.sleep(10);
        }
        throw new AssertionError("requests still running after 15 s");
    }
}
