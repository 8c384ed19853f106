package com.obsazo.PushNotifications;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Receives the alarm that ScheduleLocalNotification set and posts its notification.
 */
public class AlarmReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        PushNotificationManager.SendNotification(context, intent.getStringExtra("message"), Integer.parseInt(intent.getStringExtra("id")));
    }
}
