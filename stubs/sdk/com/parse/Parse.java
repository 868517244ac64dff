/* Stand-in for the Parse SDK's setup (an outside backend service): it keeps the keys. */
package com.parse;

import android.content.Context;

public class Parse {
    public static String applicationId;
    public static String clientKey;

    public static void initialize(Context context, String appId, String key) {
        applicationId = appId;
        clientKey = key;
    }
}
