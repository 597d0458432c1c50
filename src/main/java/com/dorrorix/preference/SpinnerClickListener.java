/*
 * Click listener on a SpinnerPreference's row view, so a tap anywhere on the row opens the
 * spinner's dropdown through performClick.
 */
package com.dorrorix.preference;

import android.view.View;
import android.widget.Spinner;

class SpinnerClickListener implements View.OnClickListener {
    final SpinnerPreference preference;
    final Spinner spinner;

    SpinnerClickListener(SpinnerPreference spinnerPreference, Spinner spinner) {
        this.preference = spinnerPreference;
        this.spinner = spinner;
    }

    @Override
    public void onClick(View v) {
        spinner.performClick();
    }
}
