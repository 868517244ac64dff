/* Stand-in for the profiling SDK's native helpers: no native library ships, so they report unavailable. */
package com.dalsalio.TrustDefenderMobile;

enum NativeGatherer {
    INSTANCE;

    boolean isNativeAvailable() {
        return false;
    }

    native String nativeId();

    native String nativeUrlEncode(String s);

    native String nativeObfuscate(String s, String key);

    native String nativeDigestMd(String s);

    native String nativeDigestSha1(String s);
}
