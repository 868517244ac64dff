/*
 * Checks that a connectivity-change broadcast closes a PushConnection that was started and leaves
 * an unstarted one open.
 */
package com.parse;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PushConnectionTest {
    private final Context app = RuntimeEnvironment.getApplication();
    private final Intent change = new Intent(ConnectivityManager.CONNECTIVITY_ACTION);

    @Test
    public void connectivityChangeClosesOnlyStartedConnections() {
        PushConnection started = new PushConnection(app), idle = new PushConnection(app);
        started.start();
        app.sendBroadcast(change);
        // The broadcast is delivered only when the main looper runs, so closed is read after
        // idle().
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(started.closed);
        assertFalse(idle.closed);
    }
}
