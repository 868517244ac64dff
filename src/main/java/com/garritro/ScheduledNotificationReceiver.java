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
    public final void onReceive(Context paramContext, Intent paramIntent)
    {
        Intent launch = new Intent(paramContext, BaseActivity.class);
        Notification notification = new Notification.Builder(paramContext)
                .setSmallIcon(android.R.drawable.ic_dialog_info)
                .setContentTitle(paramContext.getApplicationInfo().loadLabel(paramContext.getPackageManager()))
                .setContentText(paramIntent.getStringExtra("message"))
                .setContentIntent(PendingIntent.getActivity(paramContext, 0, launch, 0))
                .setAutoCancel(true)
                .build();
        NotificationManager manager = (NotificationManager) paramContext.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.notify((int) System.currentTimeMillis(), notification);
    }
}
