/*
 * Preference row whose widget layout holds a spinner. Every constructor calls readAttributes to
 * load the entries string array and default index from XML, and onCreateView fills the spinner
 * with them. The spinner starts on the persisted index, or the default when none is stored.
 * SpinnerSelectionListener persists each selection, and SpinnerClickListener opens the spinner on
 * a row tap.
 */
package com.dorrorix.preference;

import android.content.Context;
import android.content.res.TypedArray;
import android.preference.Preference;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import com.dorrorix.LayoutIds;
import com.dorrorix.StyleableIds;

/**
 * A Preference that shows its string entries in a spinner widget
 * and persists the index of the selected entry.
 */
public class SpinnerPreference extends Preference {
    private String[] entries;
    private int defaultIndex;


    public SpinnerPreference(Context context) {
        super(context);
        readAttributes(null, 0);
    }

    public SpinnerPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(attrs, 0);
    }

    public SpinnerPreference(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        readAttributes(attrs, defStyle);
    }

    private void readAttributes(AttributeSet attrs, int defStyle) {
        setWidgetLayoutResource(LayoutIds.spinner_preference);
        TypedArray a = getContext().obtainStyledAttributes(attrs, StyleableIds.spinner_preference, defStyle, 0);
        // android:entries is read as a string array resource; the spinner shows its items in
        // order, so each persisted value is an index into this array.
        int entriesResId = a.getResourceId(StyleableIds.spinner_preference_android_entries, 0);
        entries = getContext().getResources().getStringArray(entriesResId);
        // android:defaultValue is an int index used while nothing is persisted; for example,
        // defaultValue 2 with nothing stored selects the third entry.
        defaultIndex = a.getInt(StyleableIds.spinner_preference_android_defaultValue, 0);
        // A TypedArray must be recycled once its values have been read.
        a.recycle();
    }

    @Override
    protected View onCreateView(ViewGroup parent) {
        View preference =  super.onCreateView(parent);
        // The widget layout must contain a Spinner with id android.R.id.list, because this lookup
        // and cast depend on it.
        Spinner spinner = (Spinner) preference.findViewById(android.R.id.list);
        ArrayAdapter<String> adapter = new ArrayAdapter<>(getContext(), LayoutIds.spinner_text, entries);
        spinner.setAdapter(adapter);
        spinner.setSelection(getPersistedInt(defaultIndex));
        spinner.setOnItemSelectedListener(new SpinnerSelectionListener(this));
        preference.setOnClickListener(new SpinnerClickListener(this, spinner));
        return preference;
    }

    // Opens persistInt to SpinnerSelectionListener in this package.
    @Override
    protected boolean persistInt(int value) {
        return super.persistInt(value);
    }

}
