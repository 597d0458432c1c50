/*
 * Handles the mask switch: a hand-made switch-on gives zero bars a level of 40, then the new state
 * is stored through MaskManager and a bound service is told to refresh.
 */
package com.dorrorix.jbluecut;

import android.widget.CompoundButton;

import com.dorrorix.jbluecut.common.FreeEdition;
import com.dorrorix.jbluecut.common.MaskManager;
import com.dorrorix.utils.Logger;

final class MainSwitchListener implements
		CompoundButton.OnCheckedChangeListener {
	final MainActivity activity;

	MainSwitchListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// give the bars a starting level when switched on by hand
		if (isChecked && !activity.dragging) {
			// The free edition drives only the all bar; other builds use yellow and black, seeded
			// only when both are zero.
			if (FreeEdition.isFree(activity)) {
				if (activity.allBar.getProgress() == 0) {
					activity.allBar.setProgress(40);
				}
			} else {
				if (activity.blackBar.getProgress() == 0
						&& activity.yellowBar.getProgress() == 0) {
					activity.yellowBar.setProgress(40);
					activity.blackBar.setProgress(40);
				}
			}
		}
		Logger.error("start service due to check click" + isChecked);
		// Runs on every change, on or off, including those set by ColorSeekListener.
		MaskManager.getInstance().setMask(activity, isChecked);
		if (activity.serviceBinder != null) {
			activity.serviceBinder.update();
		}
	}
}
