/*
 * One shared instance stores the mask on/off flag in preferences and fans each change out to the
 * home-screen widget and to registered listeners.
 */
package com.dorrorix.jbluecut.common;

import android.content.Context;

import com.dorrorix.jbluecut.MainWidget;
import com.dorrorix.utils.PreferenceHelper;

import java.util.ArrayList;
import java.util.List;

public class MaskManager {
	private static MaskManager instance;
	private List<MaskListener> listeners;

	private MaskManager() {
		listeners = new ArrayList<>();
	}

	/**
	 * Lazily creates the single instance, checking again inside the class lock before creating it.
	 */
	public static MaskManager getInstance() {
		if (instance == null) {
			synchronized (MaskManager.class) {
				if (instance == null)
					instance = new MaskManager();
			}
		}
		return instance;
	}

	public void setMask(Context context, boolean mask) {
		// Written before the widget update because MainWidget reads the flag back through
		// isMasked.
		PreferenceHelper.putValue(context, "mask", mask);
		// refresh app widget
		MainWidget.sendUpdate(context);
		// notify listener
		for (MaskListener listener : listeners) {
			// Listeners run on the caller's thread in registration order; a listener added twice
			// is called twice.
			listener.onMaskChanged(mask);
		}
	}
	
	public void addListener(MaskListener listener) {
		listeners.add(listener);
	}

	public boolean isMasked(Context context) {
		return PreferenceHelper.getBoolean(context, "mask", false);
	}

	/**
	 * Removes only the first matching registration.
	 */
	public void removeListener(MaskListener listener) {
		listeners.remove(listener);
	}
}
