/*
 * Edits one timer for TimerActivity. It starts from the "timerdata" extra or a new enabled timer
 * at noon; the listeners edit that object in place, and Save returns it while Cancel drops it.
 */
package com.dorrorix.jbluecut.setting.alarm;

import android.os.Bundle;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.dorrorix.activity.BaseActivity;
import com.dorrorix.jbluecut.free.R;

public class TimerAddActivity extends BaseActivity {
	TimerData timer;

	@Override
	public void onContentSet() {
		ToggleButton onOff = (ToggleButton) findViewById(R.id.check);
		onOff.setChecked(timer.enabled);
		onOff.setOnCheckedChangeListener(new TimerCheckListener(this));
		TextView timeView = (TextView) findViewById(R.id.time);
		timeView.setText(timer.formatTime());
		timeView.setOnClickListener(new TimePickClickListener(this, timeView));
		findViewById(R.id.ok).setOnClickListener(new SaveClickListener(this));
		findViewById(R.id.cancel).setOnClickListener(new CancelClickListener(this));
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// A missing extra means "add": 720 minutes is 12:00, enabled.
		timer = getIntent().getParcelableExtra("timerdata");
		if (timer == null) {
			timer = new TimerData(true, 720);
			setTitle(R.string.menu_add);
		} else {
			setTitle(R.string.timer_modify);
		}

		// timer is set first because onContentSet reads it when binding the views.
		setContentView(R.layout.activity_add_alarm);
	}
}
