/* Stand-in for the W3i SDK's result codes. */
package com.w3i.offerwall.enums;

public class W3iSDKResult {
    public static final Integer TYPE_INVALID = 0;
    public static final Integer TYPE_NON_INCENTED_INTERSTITIAL = 1;
    public static final Integer TYPE_NON_INCENTED_BANNER = 2;
}
