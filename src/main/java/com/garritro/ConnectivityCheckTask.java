package com.garritro;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Checks the network on a thread of its own, as often as it is executed, and reports the answer
 * to the application on the UI thread.
 */
final class ConnectivityCheckTask
        implements Runnable
{
    final void execute()
    {
        BaseApplication.getInstance().internetCheckInProgress = true;
        new Thread(this).start();
    }

    @Override
    public final void run()
    {
        final BaseApplication application = BaseApplication.getInstance();
        NetworkInfo info = ((ConnectivityManager) application.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        final boolean reachable = info != null && info.isConnected();
        application.mBaseActivity.runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                application.internetReachable = reachable;
                application.internetWasChecked = true;
                application.internetCheckInProgress = false;
                application.SetInternetAvailability(reachable);
            }
        });
    }
}
