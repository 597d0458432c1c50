/*
 * Builds a settings screen by inflating preferences from the resource id given to newInstance. It
 * keeps that id in the saved instance state under layoutKey, so a recreated fragment inflates the
 * same resource. After inflating, onCreate gives the team preference a click listener when that
 * preference exists. It also sets the version preference's summary to the app's version name.
 */
package com.dorrorix.preference;

import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceFragment;

import com.dorrorix.StringIds;

/**
 * Preference fragment that loads its preferences from a resource id,
 * which is kept across saved instance states.
 */
public class SettingsFragment extends PreferenceFragment {
    private int preferencesResId;
    protected final String layoutKey = "layoutId";

    public static SettingsFragment newInstance(int layout) {
        SettingsFragment fragment = new SettingsFragment();
        fragment.preferencesResId = layout;
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // A fragment recreated by the system starts with preferencesResId at 0, so the id has
            // to come back from the bundle before addPreferencesFromResource runs.
            preferencesResId = savedInstanceState.getInt(layoutKey);
        }
        addPreferencesFromResource(preferencesResId);
        setupPreferences();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(layoutKey, preferencesResId);
    }

    private void setupPreferences() {
        Preference teamPreference = findPreference(getString(StringIds.key_team));
        if (null != teamPreference) {
            teamPreference.setOnPreferenceClickListener(new TeamClickListener(this));
        }

        // Any exception from the package lookup, or from a missing version preference, is printed
        // and dropped, and the summary stays unset.
        try {
            String version = getActivity().getPackageManager()
                    .getPackageInfo(getActivity().getPackageName(), 0).versionName;
            findPreference(getString(StringIds.key_version)).setSummary(version);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
