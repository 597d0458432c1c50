/*
 * Lists the daily timers and keeps the stored list and the scheduled alarms in step. The list is
 * loaded when content is ready, edited through TimerAddActivity results and the item menu, and
 * saved back on pause. Every add, edit or delete also schedules or cancels the matching alarm, and
 * the adapter shares this same list, so changes show after notifyDataSetChanged.
 */
package com.dorrorix.jbluecut.setting.alarm;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.ViewGroup;

import com.dorrorix.activity.BaseActivity;
import com.dorrorix.jbluecut.prefs.AppPrefs;
import com.dorrorix.jbluecut.free.R;
import com.dorrorix.jdrag.view.DragListView;

import java.util.ArrayList;

public class TimerActivity extends BaseActivity {

	ArrayList<TimerData> timers;
	TimerAdapter adapter;

	/**
	 * Moves timers from an older per-activity preference file into AppPrefs and schedules each
	 * one; when the old value is empty nothing happens, so repeated calls are harmless.
	 */
	public static void migrateLegacy(Context context) {
		// get old format
		String oldString = context.getSharedPreferences(TimerActivity.class.getName(), MODE_PRIVATE)
				.getString("data", "");
		if (oldString != null && !oldString.equals("")) {
			// The old string is copied as-is, so loadTimers must be able to parse it.
			AppPrefs.putValue(context, "timerdata", oldString);
			// clear old preference
			context.getSharedPreferences(TimerActivity.class.getName(), MODE_PRIVATE)
					.edit().putString("data", null).apply();
			// register timer again
			ArrayList<TimerData> timers = AppPrefs.loadTimers(context);
			for (TimerData timer : timers) {
				AlarmScheduler.schedule(context, timer);
			}
		}
	}

	@Override
	public void onContentReady() {
		// timers must be loaded before onContentSet, which builds the adapter from it.
		timers = AppPrefs.loadTimers(this);
	}

	@Override
	public void onSavePause() {
		// Persists adds, edits and deletes made on this screen, including those from
		// TimerMenuListener.
		AppPrefs.saveTimers(this, timers);
	}

	@Override
	public void onContentSet() {
		DragListView listView = (DragListView) findViewById(android.R.id.list);
		// The adapter holds this same list object, so edits here need only notifyDataSetChanged.
		adapter = new TimerAdapter(this, timers);
		listView.setAdapter(adapter);
		listView.setDragLayout((ViewGroup) findViewById(R.id.layout));
		listView.setEmptyView(findViewById(android.R.id.empty));
		listView.setOnItemClickListener(new TimerItemClickListener(this));
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Cancel in the editor gives a non-OK result and is ignored; requestCode is not checked.
		if (resultCode != RESULT_OK || data == null) {
			return;
		}
		int pos = data.getIntExtra("position", -1);
		TimerData timer = data.getParcelableExtra("timerdata");
		// -1 is the default when no "position" came back, meaning a new timer.
		if (pos == -1) {
			// add alarm
			timers.add(timer);
			AlarmScheduler.schedule(this, timer);
		} else {
			// update alarm
			TimerData oldTimer = timers.get(pos);
			// An unchanged timer keeps its existing alarm.
			if (oldTimer.equals(timer)) {
				// nothings changed
				return;
			}
			// The old alarm is cancelled first because its PendingIntent is keyed by the old
			// minutes and enabled flag.
			AlarmScheduler.cancel(this, oldTimer);
			AlarmScheduler.schedule(this, timer);
			timers.set(pos, timer);
		}
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_timer);

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.alarm, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == R.id.menu_add) {
			// Opened without extras, so the editor creates a fresh timer.
			startActivityForResult(new Intent(this, TimerAddActivity.class), 1);
		} else {
			return super.onOptionsItemSelected(item);
		}
		return true;
	}
}
