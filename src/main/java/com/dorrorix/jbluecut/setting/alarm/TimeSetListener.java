/*
 * Writes the picked time into the editor's timer and refreshes the displayed time.
 */
package com.dorrorix.jbluecut.setting.alarm;

import android.app.TimePickerDialog;
import android.widget.TimePicker;

class TimeSetListener implements TimePickerDialog.OnTimeSetListener {
	final TimePickClickListener parent;

	TimeSetListener(TimePickClickListener parent) {
		this.parent = parent;
	}

	public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
		// Stored as minutes since midnight, for example 21:05 gives 1265.
		parent.activity.timer.minutes = hourOfDay * 60
				+ minute;
		parent.timeView.setText(parent.activity.timer
				.formatTime());
	}
}
