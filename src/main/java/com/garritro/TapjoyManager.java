/*
 * Connects the Tapjoy SDK at construction and registers the application as the earned-points
 * notifier. On each resume it also passes the application as the receiver of the current point
 * balance.
 */
package com.garritro;

import com.tapjoy.TapjoyConnect;

/**
 * Connects Tapjoy and lets the application hear of earned points.
 */
final class TapjoyManager
{
    final BaseApplication application;

    TapjoyManager(BaseApplication application, String appKey, String secretKey)
    {
        this.application = application;
        TapjoyConnect.requestTapjoyConnect(application, appKey, secretKey);
        TapjoyConnect.getTapjoyConnectInstance().setEarnedPointsNotifier(application);
    }

    final void onResume()
    {
        TapjoyConnect.getTapjoyConnectInstance().getTapPoints(application);
    }
}
