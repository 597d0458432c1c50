/*
 * Keeps the editor's timer enabled flag in step with its toggle.
 */
package com.dorrorix.jbluecut.setting.alarm;

import android.widget.CompoundButton;

class TimerCheckListener implements CompoundButton.OnCheckedChangeListener {
	final TimerAddActivity activity;

	TimerCheckListener(TimerAddActivity activity) {
		this.activity = activity;
	}

	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Changes only the working copy; nothing is stored until Save returns it.
		activity.timer.enabled = isChecked;
	}
}
