/*
 * Stand-in for the W3i SDK's publisher API (an outside offer service). It keeps the session
 * state and the balances earned on the offer wall, logs what it is asked to show, and hands
 * the balances over when they are redeemed.
 */
package com.w3i.offerwall;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class W3iPublisher {
    static final String TAG = "W3iPublisher";
    final Context context;
    final ApplicationInputs inputs;
    public boolean sessionActive;
    /** Earned balances by currency name, waiting to be redeemed. */
    public final Map<String, Integer> balances = new LinkedHashMap<String, Integer>();
    public int offerWallsShown;
    public int featuredOffersShown;

    public W3iPublisher(Context context, ApplicationInputs inputs) {
        this.context = context;
        this.inputs = inputs;
    }

    public void createSession() {
        sessionActive = true;
        Log.i(TAG, "session created for app " + inputs.appId + ", user " + inputs.publisherUserId);
    }

    public void endSession() {
        sessionActive = false;
        Log.i(TAG, "session ended");
    }

    public void showOfferWall(Activity activity) {
        offerWallsShown++;
        Log.i(TAG, "offer wall shown for " + inputs.applicationName);
    }

    public void showFeaturedOffer(Activity activity) {
        featuredOffersShown++;
        Log.i(TAG, "featured offer shown for " + inputs.applicationName);
    }

    public void redeemCurrency(Activity activity, RedeemCurrencyListener listener) {
        Map<String, Integer> redeemed = new HashMap<String, Integer>(balances);
        balances.clear();
        listener.onRedeem(redeemed);
    }
}
