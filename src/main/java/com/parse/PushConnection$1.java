/*
 * Closes the owning PushConnection whenever the connectivity notifier reports a network status
 * change, whatever the new state.
 */
package com.parse;

import android.content.Intent;

class PushConnection$1
        implements ConnectivityNotifier$ConnectivityListener
{
    final PushConnection connection;

    PushConnection$1(PushConnection connection)
    {
        this.connection = connection;
    }

    @Override
    public void networkConnectivityStatusChanged(Intent intent)
    {
        connection.close();
    }
}
