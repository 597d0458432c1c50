/*
 * On a tap in the timer list, offers modify or delete for that row through a list dialog.
 */
package com.dorrorix.jbluecut.setting.alarm;

import android.view.View;
import android.widget.AdapterView;

import com.dorrorix.dialog.DialogHelper;
import com.dorrorix.jbluecut.free.R;

class TimerItemClickListener implements AdapterView.OnItemClickListener {
	final TimerActivity activity;

	TimerItemClickListener(TimerActivity activity) {
		this.activity = activity;
	}

	public void onItemClick(AdapterView parent, View view, int position,
			long id) {
		// Option order sets the index TimerMenuListener switches on: 0 modify, 1 delete.
		DialogHelper.showList(activity, R.string.setting_timer, new String[] {
				activity.getString(R.string.timer_modify),
				activity.getString(R.string.timer_delete) },
				new TimerMenuListener(this, position));
	}
}
