/*
 * Unity-facing entry that parses a delay string and schedules or cancels a local notification
 * through PushNotificationManager.
 */
package com.obsazo.PushNotifications;

public class AndroidBridge {
	public static void SendLocalNotification(String message, String delay, int notificationNumber, boolean remove) {
		// Default of 1 second is kept when delay is null or not a whole number, e.g. "2.5" or
		// "abc".
		long delayValue = 1;
		try {
			delayValue = Long.valueOf(delay);
		} catch(Exception exception) { }
		PushNotificationManager.ScheduleLocalNotification(message, delayValue, notificationNumber, remove);
	}
}
