/*
 * Base for an activity that shows one preference screen. Subclasses return the preference resource
 * id, and onCreate puts a SettingsFragment for it in place of the content view.
 */
package com.dorrorix.preference;

import android.os.Bundle;

import com.dorrorix.activity.BaseActivity;

/**
 * Base Activity for Single Preference Screen
 */
public abstract class SinglePreferenceActivity extends BaseActivity {
    public abstract int getPreferencesResId();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SettingsFragment fragment = SettingsFragment.newInstance(getPreferencesResId());
        getFragmentManager().beginTransaction().replace(android.R.id.content, fragment).commit();
    }

}
