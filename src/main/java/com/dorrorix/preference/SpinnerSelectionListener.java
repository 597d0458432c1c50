/*
 * Stores the spinner position the user selects as the owning SpinnerPreference's int value;
 * clearing the selection changes nothing.
 */
package com.dorrorix.preference;

import android.view.View;
import android.widget.AdapterView;

class SpinnerSelectionListener implements AdapterView.OnItemSelectedListener {
    final SpinnerPreference preference;

    SpinnerSelectionListener(SpinnerPreference spinnerPreference) {
        preference = spinnerPreference;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // The position is stored unchanged, so choosing the first entry persists 0.
        preference.persistInt(position);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
