/* Stand-in for the W3i SDK's non-incented ad manager: the shared state and the ad request. */
package com.w3i.offerwall.maap;

import android.content.Context;

import org.apache.http.client.HttpClient;

public class MAAPManager {
    public static HttpClient client;
    public static BannerListener bannerListener;
    public static InterstitialListener interstitialListener;
    public static NonIncentedBanner bannerInstance;

    /**
     * Downloads url on a new thread. resultType: 342332 banner, 3424222 loaded banner, 32133
     * interstitial shown at once, 3424332 interstitial stored for later. Call on a Looper thread.
     */
    public static void fetch(Context context, String url, int resultType) {
        new MAAPManager$HttpThread(url, resultType, context);
    }

    public interface BannerListener {
        void onBannerRequestComplete(NonIncentedBanner banner);
    }

    public interface InterstitialListener {
        void onInterstitialRequestComplete();
    }
}
