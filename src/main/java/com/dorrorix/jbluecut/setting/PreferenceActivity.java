/*
 * Settings screen built from the setting XML. While resumed it listens for preference changes; the
 * notification shortcut and virtual-key settings each restart MainService with action "update" and
 * may show a warning dialog.
 */
package com.dorrorix.jbluecut.setting;

import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.dorrorix.dialog.DialogHelper;
import com.dorrorix.jbluecut.MainService;
import com.dorrorix.jbluecut.prefs.AppPrefs;
import com.dorrorix.jbluecut.free.R;
import com.dorrorix.preference.SinglePreferenceActivity;

public class PreferenceActivity extends SinglePreferenceActivity implements
		SharedPreferences.OnSharedPreferenceChangeListener {

	@Override
	public int getPreferencesResId() {
		return R.xml.setting;
	}

	@Override
	public void onPause() {
		// Unregistered on pause and re-registered on resume, so changes are handled only while
		// this screen is in front.
		super.onPause();
		PreferenceManager.getDefaultSharedPreferences(this)
				.unregisterOnSharedPreferenceChangeListener(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		PreferenceManager.getDefaultSharedPreferences(this)
				.registerOnSharedPreferenceChangeListener(this);
	}

	@Override
	public void onSharedPreferenceChanged(SharedPreferences sharedPreferences,
			String key) {
		// Keys are compared with the resource strings, the same names AppPrefs reads.
		if (key.equals(getString(R.string.key_notify_shortcut))) {
			startService(new Intent(this, MainService.class).setAction("update"));
			// The service is started before the warning, so the new setting is applied even if the
			// dialog is dismissed.
			if (AppPrefs.getNotifyShortcut(this) == 2) {
				DialogHelper.showSimple(this, R.string.noti_warn);
			}
		}
		if (key.equals(getString(R.string.key_virtualkey))) {
			startService(new Intent(this, MainService.class).setAction("update"));
			// The warning appears only when the option is turned on, not when turned off.
			if (AppPrefs.isVirtualKey(this)) {
				DialogHelper.showSimple(this, R.string.setting_hide_virtual_key_warn);
			}
		}
	}

}
