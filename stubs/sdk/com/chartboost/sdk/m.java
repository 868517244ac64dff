/*
 * Stand-in for the Chartboost SDK's entry point (an outside ad service): it keeps the app id
 * and signature and whether a session was started.
 */
package com.chartboost.sdk;

import android.app.Activity;
import android.util.Log;

public class m {
    public static m instance;
    public Activity activity;
    public String appId;
    public String signature;
    public boolean started;

    public static synchronized m a(Activity activity) {
        if (instance == null) {
            instance = new m();
        }
        instance.activity = activity;
        return instance;
    }

    public void a(String id) {
        appId = id;
    }

    public void b(String sig) {
        signature = sig;
    }

    /** Starts the session. */
    public void d() {
        started = true;
        Log.i("Chartboost", "session started for " + appId);
    }
}
