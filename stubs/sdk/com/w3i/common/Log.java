/* Stand-in for the W3i SDK's logger: writes to android.util.Log under the tag "W3i". */
package com.w3i.common;

public class Log {
    public static void e(String msg) {
        android.util.Log.e("W3i", msg);
    }

    public static void e(String msg, Throwable t) {
        android.util.Log.e("W3i", msg, t);
    }

    public static void i(String msg) {
        android.util.Log.i("W3i", msg);
    }
}
