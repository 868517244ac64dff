/* Stand-in for Parse's connectivity notifier: passes the system's connectivity changes to a listener. */
package com.parse;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

class ConnectivityNotifier extends BroadcastReceiver {
    private final ConnectivityNotifier$ConnectivityListener listener;

    private ConnectivityNotifier(ConnectivityNotifier$ConnectivityListener listener) {
        this.listener = listener;
    }

    static void addListener(Context context, ConnectivityNotifier$ConnectivityListener listener) {
        context.getApplicationContext().registerReceiver(new ConnectivityNotifier(listener),
                new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Registering delivers the last (sticky) state at once; that is no change.
        if (!isInitialStickyBroadcast()) {
            listener.networkConnectivityStatusChanged(intent);
        }
    }
}
