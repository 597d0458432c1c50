/*
 * Returns the edited timer to TimerActivity and closes the editor.
 */
package com.dorrorix.jbluecut.setting.alarm;

import android.content.Intent;
import android.view.View;

class SaveClickListener implements android.view.View.OnClickListener {
	final TimerAddActivity activity;

	SaveClickListener(TimerAddActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		Intent intent = activity.getIntent();
		// Reuses the launching intent so an edit's "position" extra comes back; a new timer has
		// none and is read as -1, meaning add.
		intent.putExtra("timerdata", activity.timer);
		activity.setResult(TimerAddActivity.RESULT_OK, intent);
		activity.finish();
	}
}
