/*
 * Tracks the bound service's binder in MainActivity's serviceBinder, which is null while unbound
 * and which the listeners check before each use.
 */
package com.dorrorix.jbluecut;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

final class MainServiceConnection implements ServiceConnection {
	final MainActivity activity;

	MainServiceConnection(MainActivity activity) {
		this.activity = activity;
	}

	public void onServiceConnected(ComponentName className, IBinder service) {
		// The cast requires MainService to return a ServiceBinder from its bind call.
		activity.serviceBinder = (ServiceBinder) service;
	}

	public void onServiceDisconnected(ComponentName className) {
		activity.serviceBinder = null;
	}
}
