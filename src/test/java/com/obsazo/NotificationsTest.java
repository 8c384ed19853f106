/*
 * Robolectric tests of local notifications and of the expansion-file download check. The first
 * schedules a notification through the push AndroidBridge, fires the alarm's PendingIntent by hand
 * and reads the posted notification, then checks cancelling and a delay that is not a number. The
 * second broadcasts to AlarmReceiverService and expects the downloader service to start only while
 * the main expansion file is absent.
 */
package com.obsazo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

import com.garrivik.comlolsurprise.ballpop.AlarmReceiverService;
import com.garrivik.comlolsurprise.ballpop.OwnDownloaderService;
import com.garrivik.comlolsurprise.ballpop.UnityPlayerActivity;
import com.obsazo.Launcher.DownloaderActivity;
import com.obsazo.PushNotifications.AndroidBridge;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class NotificationsTest {
    /**
     * Robolectric's application, whose system services both tests inspect.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void localNotificationIsScheduledPostedAndCancelled() throws Exception {
        Robolectric.buildActivity(UnityPlayerActivity.class).setup();
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));

        // The message is given as a JSON-style array, and the posted text is expected to be its
        // single element. The delay is seconds written as text, 7 is the notification id, and
        // false means schedule rather than cancel.
        AndroidBridge.SendLocalNotification("[\"Come back\"]", "60", 7, false);
        ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
        // Robolectric's clock does not advance here, so 60 seconds is expected as elapsedRealtime
        // plus 60000 ms.
        assertEquals(SystemClock.elapsedRealtime() + 60000, alarm.getTriggerAtMs());
        // Robolectric never fires alarms itself, so the PendingIntent is sent by hand and the
        // looper is drained so the receiver runs.
        alarm.operation.send();
        shadowOf(app.getMainLooper()).idle();
        Notification notification = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(7);
        assertEquals("Come back", notification.extras.getString(Notification.EXTRA_TEXT));
        // The title is expected to be Game, which the call does not pass in.
        assertEquals("Game", notification.extras.getString(Notification.EXTRA_TITLE));

        // With the last argument true, the alarm for id 7 is expected to be removed.
        AndroidBridge.SendLocalNotification("x", "60", 7, true);
        assertNull(alarms.peekNextScheduledAlarm());

        // A delay that does not parse as a number is expected to fall back to 1000 ms.
        AndroidBridge.SendLocalNotification("x", "soon", 8, false);
        assertEquals(SystemClock.elapsedRealtime() + 1000, alarms.peekNextScheduledAlarm().getTriggerAtMs());
    }

    @Test
    public void downloadStartsOnlyWhenTheExpansionFileIsMissing() throws Exception {
        // Idling the looper lets the receiver's onReceive run before the check.
        app.sendBroadcast(new Intent(app, AlarmReceiverService.class));
        shadowOf(app.getMainLooper()).idle();
        // No main expansion file exists yet, so the downloader service is expected to start.
        assertEquals(OwnDownloaderService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());

        // Creates an empty file at exactly the path getDataXAPKFilePath builds for the main file,
        // which is the file the download check looks for.
        File obb = new File(DownloaderActivity.getDataXAPKFilePath(app, true));
        obb.getParentFile().mkdirs();
        obb.createNewFile();
        app.sendBroadcast(new Intent(app, AlarmReceiverService.class));
        shadowOf(app.getMainLooper()).idle();
        // getNextStartedService already consumed the earlier start, so null means this broadcast
        // started nothing.
        assertNull(shadowOf(app).getNextStartedService());
    }
}
