/*
 * Stores the application context in a static field during onCreate. getContext returns null if it
 * is called before then.
 */
package com.ss.clean.base;

import android.app.Application;
import android.content.Context;

/** The app's Application, named in the manifest; it keeps the application context for the ad code. */
public class BaseApplication extends Application {

    private static Context context;

    public static Context getContext() {
        return context;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
    }
}
