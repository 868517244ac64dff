package com.garritro;

import com.garritro.leagueofshadows.OrcGameApplication;
import com.mixpanel.android.mpmetrics.MPConfig;

/**
 * The game's application with Mixpanel kept off the internet: the library's configuration is one
 * object per process, so every test's application points it back at a closed loopback port and
 * marks the device offline before the game's onCreate reaches MixpanelAPI.getInstance.
 */
public class OfflineOrcGameApplication extends OrcGameApplication {
    @Override
    public void onCreate() {
        MPConfig config = MPConfig.getInstance(this);
        config.setServerURL("http://127.0.0.1:9");
        config.setOfflineMode(() -> true);
        super.onCreate();
    }
}
