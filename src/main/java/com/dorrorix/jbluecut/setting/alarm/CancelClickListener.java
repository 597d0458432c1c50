/*
 * Closes the timer editor without setting a result, so TimerActivity sees a non-OK result and
 * changes nothing.
 */
package com.dorrorix.jbluecut.setting.alarm;

import android.view.View;

class CancelClickListener implements android.view.View.OnClickListener {
	final TimerAddActivity activity;

	CancelClickListener(TimerAddActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		activity.finish();
	}
}
