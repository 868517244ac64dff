/* Stand-in for the W3i SDK's stored settings; keeps the last interstitial in this process. */
package com.w3i.offerwall.manager;

public class SharedPreferenceManager {
    public static String interstitialUrl;
    public static String interstitialHtml;

    public void storeInterstitial(String url, String html) {
        interstitialUrl = url;
        interstitialHtml = html;
    }
}
