/*
 * Checks the game shell end to end on Robolectric. It covers launch setting up the engine, views
 * and SDKs, and lifecycle events reaching the engine, music and analytics. It also checks that the
 * rating prompt follows its stored counters, that the connectivity check reports to view and user,
 * and that closing moves the task back. Engine calls are read from EngineShadow.received or with
 * got.
 */
package com.garritro;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chartboost.sdk.m;
import com.garritro.leagueofshadows.R;
import com.mixpanel.android.mpmetrics.MixpanelAPI;
import com.parse.Parse;
import com.tapjoy.TapjoyConnect;

import host.EngineShadow;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.List;

import static host.EngineShadow.got;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.ReflectionHelpers.getField;

public class GameShellTest extends GameTestBase {
    MixpanelAPI mixpanel() {
        // The Mixpanel instance for an empty token, used here to read its distinct id and to track
        // events.
        return MixpanelAPI.getInstance(app, "");
    }

    AppGLSurfaceView glView() throws Exception {
        return (AppGLSurfaceView) getField(app, "mGLView");
    }

    @Test
    public void launchSetsUpEngineViewsAndServices() throws Exception {
        // The first recorded engine call is nativeSetup, with the APK path, files directory,
        // device id and display size.
        String setup = EngineShadow.received.get(0);
        String deviceId = (String) getField(app, "deviceId");
        assertEquals("nativeSetup(" + app.getApplicationInfo().sourceDir + ", " + app.getFilesDir().getAbsolutePath() + ", "
                + deviceId + ", " + app.currentDisplayMetrics.widthPixels + ", " + app.currentDisplayMetrics.heightPixels + ")", setup);
        assertEquals(36, deviceId.length());
        // The GL view sits in the activity's full-screen layout and spans the window width.
        assertSame(activity.fullScreenLayout, glView().getParent());
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, activity.fullScreenLayout.getLayoutParams().width);
        assertEquals(activity.getWindow().getDecorView().getWidth(), glView().getWidth());
        // Until loading finishes, the default wait text and progress bar are shown.
        assertEquals("Please Wait...", BaseApplication.mLoadingInfoText.getText().toString());
        assertTrue(BaseApplication.mLoadingInfoText.isShown() && BaseApplication.mLoadingProgress.isShown());
        assertNotNull(app.mHiddenKeyboardEditText);
        // The real Crittercism gets the app's (here empty) id and turns it down.
        assertTrue(ShadowLog.getLogs().stream().anyMatch(l -> l.msg.equals("Invalid appID ''. Crittercism cannot be initialized")));
        // The Mixpanel distinct id is the device id, a Tapjoy instance exists, and a task is
        // scheduled on the main looper.
        assertEquals(deviceId, mixpanel().getDistinctId());
        assertNotNull(TapjoyConnect.getTapjoyConnectInstance());
        assertEquals("", Parse.applicationId);
        assertTrue(m.instance.started);
        assertTrue(shadowOf(android.os.Looper.getMainLooper()).getNextScheduledTaskTime().toMillis() > 0);

        // A second activity over the same application gets nativeActivityRecreated instead of a
        // second nativeSetup, and the GL view moves into its layout.
        BaseActivity second = Robolectric.buildActivity(BaseActivity.class).setup().get();
        assertTrue(got("nativeActivityRecreated"));
        assertEquals(1, EngineShadow.received.stream().filter(c -> c.startsWith("nativeSetup")).count());
        assertSame(second.fullScreenLayout, glView().getParent());
    }

    /**
     * Records queued Mixpanel events within one test; closeRecorder closes it afterwards.
     */
    MixpanelRecorder recorder;

    @After
    public void closeRecorder() {
        if (recorder != null) recorder.close();
    }

    long dau() throws Exception {
        // Counts queued events whose text starts with DAU.
        return recorder.queued().stream().filter(e -> e.startsWith("DAU")).count();
    }

    @Test
    public void lifecycleReachesEngineMusicAndAnalytics() throws Exception {
        recorder = new MixpanelRecorder(app);
        app.PlayBackgroundMusic("BaseDir/Sounds/Voices/silence.ogg");
        mixpanel().track("Battle", null);
        // Pausing tells the engine, stops music, leaves no event queued and ends the internet
        // check loop.
        controller.pause();
        assertTrue(got("nativePause"));
        assertFalse(app.IsBackgroundMusicPlaying());
        assertEquals(List.of(), recorder.queued());
        assertEquals(false, getField(app, "mInternetCheckLoop"));
        recorder.close(); // offline: the DAU events stay queued

        long dau = dau();
        // Three Tapjoy points are waiting while loading has not yet finished.
        TapjoyConnect tapjoy = TapjoyConnect.getTapjoyConnectInstance();
        tapjoy.points = 3;
        // Resume restarts the check loop but adds no DAU event and leaves the 3 points alone.
        controller.resume();
        assertTrue(got("nativeResume"));
        assertEquals(true, getField(app, "mInternetCheckLoop"));
        assertEquals(dau, dau());
        assertEquals(3, tapjoy.points);

        // After loading finishes and 25 hours pass, resume adds exactly one DAU event. It also
        // hands the 3 points to the engine as nativeGetUpdatedRMT, leaving 0 in Tapjoy.
        app.AppFinishedLoading();
        idle();
        controller.pause();
        ShadowSystemClock.advanceBy(Duration.ofHours(25));
        controller.resume();
        assertEquals(dau + 1, dau());
        assertTrue(got("nativeGetUpdatedRMT(RMT, 3)"));
        assertEquals(0, tapjoy.points);

        // A full stop-and-restart cycle; back is passed to the engine and does not finish the
        // activity.
        controller.pause().stop().restart().start().resume();
        activity.onBackPressed();
        assertTrue(got("nativeOnBackPressed"));
        assertFalse(activity.isFinishing());

        app.PauseBackgroundMusic();
        // Regaining window focus restarts music that had been paused.
        activity.onWindowFocusChanged(true);
        assertTrue(app.IsBackgroundMusicPlaying());

        controller.pause().stop();
        recorder = new MixpanelRecorder(app);
        mixpanel().track("Retreat", null);
        assertTrue(recorder.queued().contains("Retreat {}"));
        // Destroy empties the recorder's queue, detaches the layout, stops music and ends the
        // check loop.
        controller.destroy();
        assertEquals(List.of(), recorder.queued());
        assertNull(activity.fullScreenLayout.getParent());
        assertFalse(app.IsBackgroundMusicPlaying());
        assertEquals(false, getField(app, "mInternetCheckLoop"));
    }

    void setUses(int uses) {
        // Stores two earlier uses, a first-use time of 1 ms after the epoch and version 1 in the
        // prompt's preferences.
        app.getSharedPreferences(app.getPackageName(), 0).edit()
                .putLong("APPIRATER_FIRST_USE_DATE", 1L).putInt("APPIRATER_USE_COUNT", uses).putInt("APPIRATER_CURRENT_VERSION", 1).commit();
    }

    @Test
    public void loadingStatusThenPromptOnThirdUse() {
        // The status text shows while loading. The first AppFinishedLoading hides it and shows one
        // rating prompt, and a second call adds no dialog.
        setUses(2);
        app.appirater = new AppRater(activity);
        app.SetAppLoadingStatus("Loading orcs");
        idle();
        assertEquals("Loading orcs", BaseApplication.mLoadingInfoText.getText().toString());
        app.AppFinishedLoading();
        idle();
        assertFalse(BaseApplication.mLoadingInfoText.isShown() || BaseApplication.mLoadingProgress.isShown());
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        app.AppFinishedLoading();
        idle();
        assertEquals(1, ShadowDialog.getShownDialogs().size());
    }

    Dialog prompt() {
        // Returns the latest dialog after a check with two recorded uses, or null when none was
        // shown.
        setUses(2);
        new AppRater(activity).showPromptIfNeeded();
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void ratingPromptRecordsAnswerAndStaysAway() {
        Dialog dialog = prompt();
        // The prompt names the app in both title and message.
        assertEquals("Rate Orc Game", shadowOf(dialog).getTitle().toString());
        assertTrue(((TextView) dialog.findViewById(R.id.appirater_message_area)).getText().toString().contains("playing Orc Game,"));
        // Rating stores the rated flag, opens the market page for this package and closes the
        // dialog; a later check shows nothing new.
        dialog.findViewById(R.id.appirater_rate_button).performClick();
        SharedPreferences prefs = app.getSharedPreferences(app.getPackageName(), 0);
        assertTrue(prefs.getBoolean("APPIRATER_RATED_CURRENT_VERSION", false));
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals("market://details?id=com.garritro.leagueofshadows", store.getDataString());
        assertFalse(dialog.isShowing());
        new AppRater(activity).showPromptIfNeeded();
        assertSame(dialog, ShadowDialog.getLatestDialog());

        dialog = prompt();
        // Declining stores its own flag and also stops later checks from prompting.
        dialog.findViewById(R.id.appirater_cancel_button).performClick();
        assertTrue(prefs.getBoolean("APPIRATER_DECLINED_TO_RATE", false));
        assertFalse(dialog.isShowing());
        new AppRater(activity).showPromptIfNeeded();
        assertSame(dialog, ShadowDialog.getLatestDialog());
    }

    @Test
    public void reminderHoldsThePromptBackForThreeDays() {
        // One day in ms: a reminder one day old holds the prompt back, while one four days old
        // lets it through.
        long day = 86400000L;
        app.getSharedPreferences(app.getPackageName(), 0).edit().putLong("APPIRATER_REMINDER_REQUEST_DATE", System.currentTimeMillis() - day).commit();
        assertNull(prompt());
        app.getSharedPreferences(app.getPackageName(), 0).edit().putLong("APPIRATER_REMINDER_REQUEST_DATE", System.currentTimeMillis() - 4 * day).commit();
        assertNotNull(prompt());
    }

    @Test
    public void connectivityCheckTellsViewAndAlertsWhenDown() throws Exception {
        app.StartCheckConnectivityTask();
        // The test waits on the check's flags. With the default network, both the view and the app
        // see the internet and no alert appears.
        await(() -> app.internetWasChecked && !app.internetCheckInProgress);
        assertTrue(glView().internetAvailable && app.internetReachable);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Without an active network the view and app see no internet, the check loop stops and an
        // alert about the internet connection is shown.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        app.StartCheckConnectivityTask();
        await(() -> !app.internetReachable && !app.internetCheckInProgress);
        assertFalse(glView().internetAvailable);
        assertEquals(false, getField(app, "mInternetCheckLoop"));
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(alert.isShowing() && shadowOf(alert).getMessage().toString().contains("internet connection"));
    }

    @Test
    public void closeMovesTaskToBack() {
        // Closing the application is checked as moving the task to the back.
        app.OnCloseApplication();
        idle();
        assertTrue(shadowOf(activity).isTaskMovedToBack());
    }
}
