package com.garritro;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Fired by the alarm that OS_ScheduleUserNotification sets; posts the intent's message. Tapping
 * the notification opens the game.
 */
public final class ScheduledNotificationReceiver extends BroadcastReceiver
{
    @Override
    public final void onReceive(Context context, Intent intent)
    {
        // Tapping the notification starts BaseActivity, through the pending intent built below.
        Intent launch = new Intent(context, BaseActivity.class);
        // The title is the app's label and the text is the intent's "message" extra. Auto-cancel
        // removes the notification once it is tapped.
        Notification notification = new Notification.Builder(context)
                .setSmallIcon(android.R.drawable.ic_dialog_info)
                .setContentTitle(context.getApplicationInfo().loadLabel(context.getPackageManager()))
                .setContentText(intent.getStringExtra("message"))
                .setContentIntent(PendingIntent.getActivity(context, 0, launch, 0))
                .setAutoCancel(true)
                .build();
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // The current time, cut to an int, serves as the id, so notifications posted at different
        // milliseconds get different ids. A later one then does not replace an earlier one that is
        // still showing.
        manager.notify((int) System.currentTimeMillis(), notification);
    }
}
