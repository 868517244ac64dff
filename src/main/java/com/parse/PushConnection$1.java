package com.parse;

import android.content.Intent;

class PushConnection$1
        implements ConnectivityNotifier$ConnectivityListener
{
    final PushConnection this$0;

    PushConnection$1(PushConnection paramPushConnection)
    {
        this$0 = paramPushConnection;
    }

    @Override
    public void networkConnectivityStatusChanged(Intent paramIntent)
    {
        this$0.close();
    }
}
