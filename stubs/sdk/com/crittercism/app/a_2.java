/* Stand-in for the Crittercism crash reporter's start call (an outside service): it keeps the app id. */
package com.crittercism.app;

import android.content.Context;
import android.util.Log;

public class a_2 {
    public static String appId;

    public static void a(Context context, String id) {
        appId = id;
        Log.i("Crittercism", "initialized for " + id);
    }
}
