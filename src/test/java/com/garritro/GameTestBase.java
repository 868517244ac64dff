package com.garritro;

import android.os.Looper;

import java.util.function.BooleanSupplier;

import host.EngineShadow;
import host.PlayStore;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Launches the game as the manifest joins it, with the process-wide state of a fresh start. The
 * host gives media info for every sound the app plays.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTestBase {
    static final String SMALL = "com.garritro.leagueofshadows.crystals.small";
    BaseApplication app;
    ActivityController<BaseActivity> controller;
    BaseActivity activity;
    PlayStore store;

    @Before
    public void launch() throws Exception {
        BaseApplication.isSetup = false;
        BaseApplication.mLoadingInfoText = null;
        BaseApplication.mLoadingProgress = null;
        BaseApplication.requestCode = 10000;
        ReferrerReceiver.referrer = null;
        EngineShadow.reset();
        ReflectionHelpers.setStaticField(BaseApplication.class, "mChartboostNotified", false);
        app = (BaseApplication) RuntimeEnvironment.getApplication();
        store = store().install();
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        controller = Robolectric.buildActivity(BaseActivity.class).setup();
        activity = controller.get();
        idle();
    }

    PlayStore store() {
        return new PlayStore(app, SMALL, "$1.99");
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Idles the UI thread until the condition holds, for work done on other threads. */
    static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            idle();
        }
        assertTrue(condition.getAsBoolean());
    }
}
