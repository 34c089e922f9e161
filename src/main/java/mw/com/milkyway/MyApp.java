package mw.com.milkyway;

import android.app.Application;

import com.blankj.utilcode.util.Utils;

/**
 * The application: holds the instance that utils and adapters use as their Context, and starts
 * the served libraries that need the Application.
 */
public class MyApp extends Application {

    private static MyApp application;

    public static MyApp getApplication() {
        return application;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        application = this;
        Utils.init(this);
    }
}
