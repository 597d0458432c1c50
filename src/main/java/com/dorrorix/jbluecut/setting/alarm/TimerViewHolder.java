/*
 * Caches one timer row's views, stored in the row's tag by TimerAdapter.
 */
package com.dorrorix.jbluecut.setting.alarm;

import android.widget.CompoundButton;
import android.widget.TextView;

class TimerViewHolder {
	TextView timeView;
	CompoundButton toggle;
}
