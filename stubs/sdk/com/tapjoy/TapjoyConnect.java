/*
 * Stand-in for the Tapjoy SDK's connection (an outside ad and offer service). It keeps the
 * point balance locally, tells the earned-points notifier when the balance has grown since the
 * last look, logs the offer wall and completed actions, and serves a placeholder banner.
 */
package com.tapjoy;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class TapjoyConnect {
    static final String TAG = "TapjoyConnect";
    static final String CURRENCY = "points";
    private static TapjoyConnect instance;

    final Context context;
    final String appId;
    /** The balance on the offer service; offers the player completes add to it. */
    public int points;
    int lastPoints;
    TapjoyEarnedPointsNotifier earnedPointsNotifier;
    public int offerWallsShown;
    public final List<String> completedActions = new ArrayList<String>();

    TapjoyConnect(Context context, String appId) {
        this.context = context;
        this.appId = appId;
    }

    public static void requestTapjoyConnect(Context context, String appId, String secretKey) {
        instance = new TapjoyConnect(context.getApplicationContext(), appId);
        Log.i(TAG, "connected app " + appId);
    }

    public static TapjoyConnect getTapjoyConnectInstance() {
        return instance;
    }

    public void setEarnedPointsNotifier(TapjoyEarnedPointsNotifier notifier) {
        earnedPointsNotifier = notifier;
    }

    public void getTapPoints(TapjoyNotifier notifier) {
        int earned = points - lastPoints;
        lastPoints = points;
        notifier.getUpdatePoints(CURRENCY, points);
        if (earned > 0 && earnedPointsNotifier != null) {
            earnedPointsNotifier.earnedTapPoints(earned);
        }
    }

    public void spendTapPoints(int amount, TapjoySpendPointsNotifier notifier) {
        if (amount > points) {
            notifier.getSpendPointsResponseFailed("Balance too low");
            return;
        }
        points -= amount;
        lastPoints = points;
        notifier.getSpendPointsResponse(CURRENCY, points);
    }

    public void showOffers() {
        offerWallsShown++;
        Log.i(TAG, "offer wall shown");
    }

    public void actionComplete(String actionId) {
        completedActions.add(actionId);
        Log.i(TAG, "action complete: " + actionId);
    }

    /** Serves a 320x50 placeholder banner. */
    public void getDisplayAd(TapjoyDisplayAdNotifier notifier) {
        TextView ad = new TextView(context);
        ad.setText("Ad");
        ad.setGravity(Gravity.CENTER);
        ad.setTextColor(Color.WHITE);
        ad.setBackgroundColor(Color.rgb(0, 90, 160));
        ad.setLayoutParams(new ViewGroup.LayoutParams(320, 50));
        notifier.getDisplayAdResponse(ad);
    }
}
