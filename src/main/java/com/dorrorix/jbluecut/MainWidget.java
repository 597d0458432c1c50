/*
 * Home-screen toggle: each widget instance shows an on or off icon taken from the stored mask
 * flag, and a tap starts MainService with action "widget". sendUpdate lets other code force a
 * redraw, which comes back through onUpdate to updateWidget for every instance.
 */
package com.dorrorix.jbluecut;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import com.dorrorix.jbluecut.common.MaskManager;
import com.dorrorix.jbluecut.free.R;

public class MainWidget extends AppWidgetProvider {
	/**
	 * Broadcasts the standard update action to this provider with every current widget id, so
	 * onUpdate redraws all instances; with no widgets placed the id array is empty and nothing is
	 * drawn.
	 */
	public static void sendUpdate(Context context) {
		AppWidgetManager appWidgetManager = AppWidgetManager
				.getInstance(context);
		ComponentName thisWidget = new ComponentName(context, MainWidget.class);
		int[] allWidgetIds = appWidgetManager.getAppWidgetIds(thisWidget);
		Intent intent = new Intent();
		intent.setClass(context, MainWidget.class)
				.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE)
				.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, allWidgetIds);
		context.sendBroadcast(intent);
	}

	public void updateWidget(Context context, AppWidgetManager manager,
			int appWidgetId) {
		RemoteViews views = new RemoteViews(context.getPackageName(),
				R.layout.widget_switch);
		// Reads the flag that MaskManager.setMask writes before it calls sendUpdate, so the icon
		// shows the new state.
		if (MaskManager.getInstance().isMasked(context)) {
			views.setImageViewResource(R.id.flag, R.drawable.on);
		} else {
			views.setImageViewResource(R.id.flag, R.drawable.off);
		}
		Intent intent = new Intent(context, MainService.class);
		intent.setAction("widget");
		// Using the widget id as request code keeps one PendingIntent per widget;
		// FLAG_UPDATE_CURRENT refreshes an existing one instead of creating a duplicate.
		PendingIntent pi = PendingIntent.getService(context, appWidgetId,
				intent, PendingIntent.FLAG_UPDATE_CURRENT);
		views.setOnClickPendingIntent(R.id.layout, pi);

		// Tell the widget manager
		manager.updateAppWidget(appWidgetId, views);
	}

	@Override
	public void onUpdate(Context context, AppWidgetManager appWidgetManager,
			int[] appWidgetIds) {
		super.onUpdate(context, appWidgetManager, appWidgetIds);
		// Each id is redrawn on its own, so one call covers several placed widgets.
		for (int appWidgetId : appWidgetIds) {
			updateWidget(context, appWidgetManager, appWidgetId);
		}

	}

}
