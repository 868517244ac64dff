package com.garritro;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Keeps the install referrer until the application publishes it.
 */
public final class ReferrerReceiver extends BroadcastReceiver
{
    public static String referrer = null;

    @Override
    public final void onReceive(Context context, Intent intent)
    {
        referrer = intent.getStringExtra("referrer");
    }
}
