/*
 * Lets a bound client drive MainService in-process: a full mask refresh, or a new level for one
 * tint mode.
 */
package com.dorrorix.jbluecut;

import android.os.Binder;

import com.dorrorix.utils.Logger;

public class ServiceBinder extends Binder {
	final MainService service;

	public ServiceBinder(MainService service) {
		super();
		this.service = service;
	}

	public void update() {
		service.refreshMask();
	}

	public void setProgress(int progress, ColorMode mode) {
		Logger.error("setProgress");
		// The level is applied first so the overlay colour update uses it.
		service.applyMask(progress, mode);
		service.updateOverlayColor();
	}
}
