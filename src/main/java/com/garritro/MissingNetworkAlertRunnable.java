/*
 * Shows an alert on the activity with a title, a message and a single OK button. The button's null
 * listener only closes the dialog. Because it shows a dialog, it has to run on the UI thread.
 */
package com.garritro;

import android.app.AlertDialog;

/**
 * Tells the player that the game needs a network connection.
 */
final class MissingNetworkAlertRunnable
        implements Runnable
{
    final BaseActivity activity;

    MissingNetworkAlertRunnable(BaseActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void run()
    {
        new AlertDialog.Builder(activity)
                .setTitle("No network")
                .setMessage("The game needs an internet connection. Please check your network settings.")
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }
}
