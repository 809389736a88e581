/*
 * Binds a tap on each placed widget to opening ScrollingActivity with SHOW_ADS_ON_BACK set to
 * false and SHOW_MY_ADS_NOW set to true.
 */
package com.dallavan.keypadlockscreenseries.widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import com.dallavan.keypadlockscreenseries.ScrollingActivity;
import com.rl.lockscreen.passcode.R;

public class MyWidgetProvider extends AppWidgetProvider {

	@Override
	public void onUpdate(Context context, AppWidgetManager appWidgetManager,
			int[] appWidgetIds) {
		for (int widgetId : appWidgetIds) {

			Intent intent = new Intent(context, ScrollingActivity.class);
			intent.putExtra("SHOW_ADS_ON_BACK", false);
			intent.putExtra("SHOW_MY_ADS_NOW", true);
			// Every widget uses request code 0 and no flags, and PendingIntent matching ignores
			// extras, so all widgets share one PendingIntent. That is harmless here because the
			// extras are the same.
			PendingIntent pendingIntent = PendingIntent.getActivity(context, 0,
					intent, 0);
			RemoteViews views = new RemoteViews(context.getPackageName(),
					R.layout.appwidget_provider_layout);
			views.setOnClickPendingIntent(R.id.ic_launcher, pendingIntent);
			appWidgetManager.updateAppWidget(widgetId, views);
		}

	}
}
