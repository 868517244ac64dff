/*
 * Drives BaseApplication's engine-facing calls on Robolectric shadows: background music, sound
 * effects, the hidden keyboard, text and password dialogs, system alerts, scheduled notifications,
 * stored config and tokens, links and device info. Private sound state is read by reflection and
 * engine callbacks are checked with got. idle() follows the calls whose effects are then read from
 * the UI or from posted work.
 */
package com.garritro;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.media.MediaPlayer;
import android.telephony.TelephonyManager;
import android.text.InputType;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import java.io.File;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.nio.file.Files;
import java.util.Map;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSoundPool;

import static host.EngineShadow.got;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.ReflectionHelpers.getField;

public class DeviceServicesTest extends GameTestBase {
    /**
     * An Ogg file in the preloaded sound folder; the effect tests name the same sound with a .caf
     * extension.
     */
    static final String SOUND = "BaseDir/Sounds/Voices/silence.ogg";

    MediaPlayer player() throws Exception {
        // Playing after a stop installs a new player, so callers fetch the current one again
        // rather than keeping it.
        return (MediaPlayer) getField(getField(app, "mSoundSystem"), "musicPlayer");
    }

    @Test
    public void musicPlaysLoopsPausesAndKeepsItsVolume() throws Exception {
        app.PlayBackgroundMusicLoops(SOUND);
        assertTrue(app.IsBackgroundMusicPlaying() && player().isLooping());
        app.PauseBackgroundMusic();
        assertFalse(app.IsBackgroundMusicPlaying());
        app.ResumeBackgroundMusic();
        assertTrue(app.IsBackgroundMusicPlaying());
        // Volume arrives as text, and 0.5 is applied to the player.
        app.SetBackgroundMusicVolume("0.5");
        assertEquals(0.5f, shadowOf(player()).getLeftVolume(), 0);
        app.SetBackgroundMusicVolume("loud");
        assertEquals(0.6f, shadowOf(player()).getRightVolume(), 0);
        shadowOf(player()).setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE); // released, it throws as on a device
        // Stopping leaves the released player's volume as it was, and a volume set while stopped
        // is kept for the next player.
        app.StopBackgroundMusic();
        assertFalse(app.IsBackgroundMusicPlaying());
        assertEquals(0.5f, shadowOf(player()).getLeftVolume(), 0);
        app.SetBackgroundMusicVolume("0.4");

        MediaPlayer stopped = player();
        // The new player loops and takes the 0.4 volume set while music was stopped.
        app.PlayBackgroundMusic(SOUND);
        assertTrue(player() != stopped && app.IsBackgroundMusicPlaying() && player().isLooping());
        assertEquals(0.4f, shadowOf(player()).getLeftVolume(), 0);
    }

    @Test
    public void preloadPreparesTheIdlePlayer() throws Exception {
        // Preloading leaves the player prepared but not started.
        app.PreloadBackgroundMusic(SOUND);
        assertEquals(ShadowMediaPlayer.State.PREPARED, shadowOf(player()).getState());
        assertFalse(app.IsBackgroundMusicPlaying());
    }

    @Test
    public void effectsPlayPreloadedSoundsByTheirEngineName() throws Exception {
        // Fills effectCache keyed by the .ogg path, which the engine's .caf names resolve to.
        app.PreloadSounds("BaseDir/Sounds");
        SoundEffect effect = ((Map<String, SoundEffect>) getField(getField(app, "mSoundSystem"), "effectCache")).get(SOUND);
        app.PlayEffect("BaseDir/Sounds/Voices/silence.caf");
        idle();
        app.SetEffectsVolume("0.3");
        app.PlayEffectWithLoop("BaseDir/Sounds/Voices/silence.caf");
        idle();
        app.PlayEffect("BaseDir/Sounds/Voices/silence.caf", 1.5f, -1f, 0.8f, false);
        idle();
        app.PlayEffect("BaseDir/Sounds/Voices/missing.caf");
        app.PlayEffect("");
        idle();
        // The plain effect plays at volume 1 with no loop and rate 1. After SetEffectsVolume 0.3
        // the looping one plays at 0.3 on both sides with loop -1. The explicit call with pitch
        // 1.5, pan -1 and gain 0.8 puts 0.8 on the left and 0 on the right at rate 1.5. The
        // missing and empty names add nothing.
        assertEquals("[" + new ShadowSoundPool.Playback(effect.soundId, 1f, 1f, 1, 0, 1f)
                + ", " + new ShadowSoundPool.Playback(effect.soundId, 0.3f, 0.3f, 1, -1, 1f)
                + ", " + new ShadowSoundPool.Playback(effect.soundId, 0.8f, 0f, 1, 0, 1.5f) + "]",
                getField(shadowOf(effect.soundPool), "playedSounds").toString());
    }

    @Test
    public void keyboardShowsTypesReturnsAndHides() {
        InputMethodManager imm = (InputMethodManager) app.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The initial text goes into the hidden field, and the soft keyboard opens.
        app.ShowKeyboard("Grom");
        idle();
        EditText field = app.mHiddenKeyboardEditText;
        assertEquals("Grom", field.getText().toString());
        assertTrue(shadowOf(imm).isSoftInputVisible());
        // Each edit reports the whole field text, here Grom plus mash.
        field.append("mash");
        assertTrue(got("nativeKeyboardUpdated(Grommash)"));
        // The Done action reports a return; DismissKeyboard then closes the soft input.
        field.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertTrue(got("nativeKeyboardReturn()"));
        app.DismissKeyboard();
        idle();
        assertFalse(shadowOf(imm).isSoftInputVisible());
    }

    @Test
    public void textInputDialogsHandTheirTextToTheEngine() {
        // The last argument caps the length, so the 12-letter default is cut to its first 8
        // letters, Gromgrim; the third argument becomes the hint.
        app.ShowTextInputDialog("Name", "Name your orc", "8 letters at most", "Gromgrimmash", 8);
        idle();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        EditText field = (EditText) shadowOf(dialog).getView();
        assertEquals("Name your orc", shadowOf(dialog).getMessage().toString());
        assertEquals("Gromgrim", field.getText().toString());
        assertEquals("8 letters at most", field.getHint().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(got("nativeTextInputFinished(Gromgrim)"));

        app.ShowPasswordInputDialog("Login", "Password", "your secret");
        idle();
        dialog = ShadowAlertDialog.getLatestAlertDialog();
        field = (EditText) shadowOf(dialog).getView();
        // The password dialog masks input with the text-password type, and typed text reaches the
        // engine the same way.
        assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD, field.getInputType());
        field.setText("waaagh");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(got("nativeTextInputFinished(waaagh)"));
    }

    @Test
    public void systemAlertReportsDismissalAndSkipsFinishingActivity() {
        app.OS_SystemAlert("The server is resting");
        idle();
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("The server is resting", shadowOf(alert).getMessage().toString());
        alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(got("nativeOnSystemAlertDismissed()"));
        // Once the activity is finishing no new alert is shown, so the latest dialog is still the
        // first one.
        activity.finish();
        app.OS_SystemAlert("Gone");
        idle();
        assertSame(alert, ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void scheduledNotificationFiresAndIsCancelled() {
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        long now = System.currentTimeMillis();
        // 2.9 seconds schedules the alarm about 2000 ms ahead, within 500 ms. The fraction is
        // dropped, since 2900 or 3000 would fall outside that range.
        app.OS_ScheduleUserNotification("Your orcs are rested", 2.9f);
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
        assertEquals(2000, alarm.triggerAtTime - now, 500);
        // Firing the alarm posts a notification with the scheduled text, and cancelling removes
        // it.
        alarms.fireAlarm(alarm);
        idle();
        Notification posted = shadowOf(notifications).getAllNotifications().get(0);
        assertEquals("Your orcs are rested", posted.extras.getString(Notification.EXTRA_TEXT));
        app.OS_CancelUserNotifications();
        assertEquals(0, shadowOf(notifications).size());
    }

    @Test
    public void configAndTokensAreStoredOnDisk() throws Exception {
        app.OS_SetAppConfig("difficulty", "hard");
        app.OS_SetCookieToken("cookie-1");
        app.OS_SetSessionToken("session-1");
        assertEquals("hard", app.OS_GetAppConfig("difficulty"));
        // An unknown key reads back as an empty string. The XML file named by PREFS_NAME is then
        // checked on disk for every value.
        assertEquals("", app.OS_GetAppConfig("unknown"));
        assertEquals("cookie-1", app.OS_GetCookieToken());
        assertEquals("session-1", app.OS_GetSessionToken());
        String saved = new String(Files.readAllBytes(new File(app.getDataDir(), "shared_prefs/" + BaseApplication.PREFS_NAME + ".xml").toPath()));
        assertTrue(saved.contains(">cookie-1<") && saved.contains(">session-1<") && saved.contains(">hard<"));
    }

    @Test
    public void linksAndDeviceInfo() throws Exception {
        app.OS_OpenBrowser("https://garritro.example/news");
        assertEquals("https://garritro.example/news", shadowOf(app).getNextStartedActivity().getDataString());
        // The follow link is built from the handle as a web intent URL.
        app.OS_FollowTwitterUser("garritro");
        assertEquals("https://twitter.com/intent/user?source=webclient&screen_name=garritro",
                shadowOf(app).getNextStartedActivity().getDataString());
        // The country code comes from the SIM country set on the telephony shadow.
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setSimCountryIso("es");
        assertEquals("es", app.OS_GetLocaleCountryCode());
        String ip = app.getLocalIpAddress();
        // The local address is either empty or a dotted IPv4 address owned by one of this
        // machine's interfaces.
        assertTrue(ip.isEmpty() || ip.matches("\\d+\\.\\d+\\.\\d+\\.\\d+") && NetworkInterface.getByInetAddress(InetAddress.getByName(ip)) != null);
    }
}
