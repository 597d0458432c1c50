/*
 * Turns a TimerData into a daily repeating alarm that starts MainService with action "open" or
 * "close". schedule and cancel both build the PendingIntent from the timer's minutes and enabled
 * flag, so cancelling needs the exact values the alarm was scheduled with.
 */
package com.dorrorix.jbluecut.setting.alarm;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.text.format.Time;

import com.dorrorix.jbluecut.MainService;

public class AlarmScheduler {

	private static AlarmManager getAlarmManager(Context context) {
		return (AlarmManager) context
				.getSystemService(Context.ALARM_SERVICE);
	}

	public static void schedule(Context context, TimerData timer) {
		PendingIntent sender = buildIntent(context, timer);
		Time time = new Time();
		time.setToNow();
		// if the time has already passed today, start tomorrow
		if (time.hour * 60 + time.minute > timer.minutes)
			time.monthDay++;
		// Example: at 22:30 (1350 minutes) a 07:00 timer (420) moves to tomorrow; 420 then sets
		// second 0, minute 0, hour 7. A month-end day overflow is normalized by toMillis.
		time.set(0, timer.minutes % 60, timer.minutes / 60,
				time.monthDay, time.month, time.year);
		// RTC fires on wall-clock time without waking a sleeping device, then every 24 hours.
		getAlarmManager(context).setRepeating(AlarmManager.RTC,
				time.toMillis(true), AlarmManager.INTERVAL_DAY, sender);
	}

	public static void cancel(Context context, TimerData timer) {
		PendingIntent sender = buildIntent(context, timer);
		AlarmManager manager = getAlarmManager(context);
		manager.cancel(sender);
	}

	private static PendingIntent buildIntent(Context context, TimerData timer) {
		Intent intent = new Intent(context, MainService.class);
		// All alarms share request code 0, so the type string, for example "450:true", is what
		// keeps each timer's PendingIntent distinct.
		intent.setAction(timer.enabled ? "open" : "close");
		// to ensure Pending Intent is different.
		intent.setType(timer.minutes + ":" + timer.enabled);
		return PendingIntent.getService(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
	}
}
