/*
 * Opens a time picker for the timer being edited; the chosen time is handed to TimeSetListener.
 */
package com.dorrorix.jbluecut.setting.alarm;

import android.app.TimePickerDialog;
import android.view.View;
import android.widget.TextView;

class TimePickClickListener implements android.view.View.OnClickListener {
	final TimerAddActivity activity;
	final TextView timeView;

	TimePickClickListener(TimerAddActivity activity, TextView timeView) {
		this.activity = activity;
		this.timeView = timeView;
	}

	public void onClick(View v) {
		// 24-hour picker preset from stored minutes, for example 450 gives hour 7, minute 30.
		TimePickerDialog timePickerDialog = new TimePickerDialog(
				activity,
				new TimeSetListener(this),
				activity.timer.minutes / 60,
				activity.timer.minutes % 60,
				true);
		timePickerDialog.show();
	}
	
}
