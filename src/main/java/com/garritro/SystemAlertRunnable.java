/*
 * Builds a one-button alert for the engine's message. The same object is both the task that shows
 * the dialog and the listener for its OK button.
 */
package com.garritro;

import android.app.AlertDialog;
import android.content.DialogInterface;

/**
 * Shows the engine's message; OK tells the engine it was dismissed.
 */
final class SystemAlertRunnable
        implements Runnable, DialogInterface.OnClickListener
{
    final BaseActivity activity;
    final String message;

    SystemAlertRunnable(BaseActivity activity, String message)
    {
        this.activity = activity;
        this.message = message;
    }

    @Override
    public final void run()
    {
        // Not cancelable, so neither back nor a tap outside can close the alert without
        // nativeOnSystemAlertDismissed being sent.
        new AlertDialog.Builder(activity)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(android.R.string.ok, this)
                .show();
    }

    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        BaseApplication.nativeOnSystemAlertDismissed();
    }
}
