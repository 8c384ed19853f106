/*
 * Schedules or cancels an alarm whose broadcast goes to AlarmReceiver carrying the message and id,
 * and separately builds and posts a notification from a message string. ScheduleLocalNotification
 * and SendNotification share nothing but the id. Scheduling depends on UnityPlayer.currentActivity
 * being set.
 */
package com.obsazo.PushNotifications;

import android.app.AlarmManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.unity3d.player.UnityPlayer;

public class PushNotificationManager {
    public static void ScheduleLocalNotification(String message, long delay, int id, boolean remove) {
        Log.d("PUSH", String.valueOf(delay));
        // The id is stored as a String extra, not an int, so a reader must parse it.
        Intent intentAlarm = new Intent(UnityPlayer.currentActivity, AlarmReceiver.class);
        intentAlarm.putExtra("message", message);
        intentAlarm.putExtra("id", String.valueOf(id));
        AlarmManager alarmManager = (AlarmManager) UnityPlayer.currentActivity.getSystemService(Context.ALARM_SERVICE);
        // The id doubles as the request code, so each id maps to one pending alarm;
        // FLAG_UPDATE_CURRENT replaces the extras of an existing one, and cancel at a later call
        // matches the same id.
        PendingIntent alarmIntent = PendingIntent.getBroadcast(UnityPlayer.currentActivity, id, intentAlarm, PendingIntent.FLAG_UPDATE_CURRENT);
        
        if(remove) {
            alarmManager.cancel(alarmIntent);
        }
        else {
            // Delay is in seconds: a delay of 30 fires 30000 ms after now on the elapsed-realtime
            // clock, which counts time asleep and wakes the device.
            alarmManager.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime() + delay * 1000, alarmIntent);
        }
    }

    public static void SendNotification(Context activity, String msg, int id) {
        // Strips a JSON-array wrapper: ["Hello"] becomes Hello; each end is checked separately.
        if(msg.startsWith("[\"")) {
            msg = msg.substring(2, msg.length());
        }

        if(msg.endsWith("\"]")) {
            msg = msg.substring(0, msg.length() - 2);
        }

        NotificationManager mNotificationManager = (NotificationManager)
            activity.getSystemService(Context.NOTIFICATION_SERVICE);

        NotificationCompat.Builder mBuilder =
            new NotificationCompat.Builder(activity)
                .setSmallIcon(getIconId(activity, "app_icon"))
                .setContentTitle(getAppName(activity))
                .setStyle(new NotificationCompat.BigTextStyle().bigText(msg))
                .setContentText(msg)
                .setDefaults(NotificationCompat.DEFAULT_SOUND | NotificationCompat.DEFAULT_VIBRATE);
                
        // Posting with an id that is already showing replaces that notification.
        mNotificationManager.notify(id, mBuilder.build());
    }

    public static String getAppName(Context context) {
        // Returns the app label shown in the launcher, used as the notification title.
        return (String) context.getPackageManager()
                .getApplicationLabel(context.getApplicationInfo());
    }

    public static int getIconId(Context context, String name) {
        // Looks up a drawable by name in this package; getIdentifier returns 0 when none exists.
        return context.getResources().getIdentifier(name, "drawable",
                context.getPackageName());
    }
}
