package com.garritro;

import com.tapjoy.TapjoyConnect;

/**
 * Connects Tapjoy and lets the application hear of earned points.
 */
final class TapjoyManager
{
    final BaseApplication application;

    TapjoyManager(BaseApplication paramBaseApplication, String appKey, String secretKey)
    {
        application = paramBaseApplication;
        TapjoyConnect.requestTapjoyConnect(paramBaseApplication, appKey, secretKey);
        TapjoyConnect.getTapjoyConnectInstance().setEarnedPointsNotifier(paramBaseApplication);
    }

    final void onResume()
    {
        TapjoyConnect.getTapjoyConnectInstance().getTapPoints(application);
    }
}
