/*
 * Handles a tap on a SettingsFragment's team preference by showing a DialogHelper dialog with the
 * setting_team and team_detail strings. It returns true to mark the click handled.
 */
package com.dorrorix.preference;

import android.preference.Preference;

import com.dorrorix.StringIds;
import com.dorrorix.dialog.DialogHelper;

class TeamClickListener implements Preference.OnPreferenceClickListener {
    final SettingsFragment fragment;

    TeamClickListener(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        DialogHelper.show(
                fragment.getActivity(),
                StringIds.setting_team,
                StringIds.team_detail
        );
        return true;
    }
}
