/*
 * Reacts to one tint seek bar: each move saves the level under the mode's key and, while the mask
 * is on and the service is bound, pushes it to the service; releasing saves again. It shares
 * MainActivity's dragging flag with MainSwitchListener, so grabbing a bar turns the mask on
 * without that listener resetting the bars to a default level.
 */
package com.dorrorix.jbluecut;

import android.widget.SeekBar;
import android.widget.TextView;

import com.dorrorix.utils.Logger;
import com.dorrorix.utils.PreferenceHelper;

final class ColorSeekListener implements SeekBar.OnSeekBarChangeListener {
	final MainActivity activity;
	final ColorMode mode;
	final TextView label;
	final String title;

	ColorSeekListener(MainActivity activity, ColorMode mode,
			TextView label, String title) {
		this.activity = activity;
		this.mode = mode;
		this.label = label;
		this.title = title;
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
		Logger.error("onProgressChanged");
		PreferenceHelper.putValue(activity, mode.label,
				seekBar.getProgress());

		// Only the preference is written while the mask is off or the service is unbound, so the
		// service picks the level up later rather than now.
		if (activity.maskSwitch.isChecked() && activity.serviceBinder != null) {
			activity.serviceBinder.setProgress(progress, mode);
		}

		label.setText(title + " : " + activity.getPercent(seekBar) + "%");
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
		Logger.error("onStartTrackingTouch");
		// Set before switching the mask on, so MainSwitchListener sees a drag and leaves the bars
		// at their current levels instead of jumping a zero bar to 40.
		activity.dragging = true;
		if (!activity.maskSwitch.isChecked())
			activity.maskSwitch.setChecked(true);
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		Logger.error("onStopTrackingTouch");
		PreferenceHelper.putValue(activity, mode.label,
				seekBar.getProgress());
		// Yellow released at zero keeps the mask on while Black is above zero, and the reverse;
		// All has no partner, so zero alone turns the mask off.
		activity.dragging = false;
		// switch the mask off once every bar in use is back at zero
		if (activity.getPercent(seekBar) == 0 && activity.maskSwitch.isChecked()
				&& !(mode == ColorMode.Yellow && activity.getPercent(activity.blackBar) != 0)
				&& !(mode == ColorMode.Black && activity.getPercent(activity.yellowBar) != 0)) {
			Logger.error("set check to false on bar slide");
			activity.maskSwitch.setChecked(false);
		}
	}
}
