/*
 * Keeps the widget ticking with a static `Handler` runnable. The runnable starts `MyService` every
 * 1000 ms, and the service redraws every instance. `onUpdate` and update broadcasts each remove
 * the previous runnable before posting a new one, so one loop is left running. `onDisabled`
 * removes it. Update broadcasts also make the `gear_back` image open `WidgetSetting`.
 */
package reloj.widget.faceclockwidget.reloj;

import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.widget.RemoteViews;

public class ClockWidget extends AppWidgetProvider {
	private PendingIntent alarmIntent = null;
	// One tick for all instances: each broadcast gets a new ClockWidget.
	static Runnable tickRunnable;
	static Handler handler = new Handler();
	Context context;
	RemoteViews views;
	
	@Override
	public void onUpdate(Context context, AppWidgetManager appWidgetManager,
			int[] appWidgetIds) {
		this.context = context;
		// Removing first stops the earlier loop. Without this, each replaced runnable would keep
		// reposting itself alongside the new one.
		handler.removeCallbacks(tickRunnable);
		tickRunnable = new Runnable() {
			public final void run() {
				// Reads this instance's `context` field, which a later call on the same instance
				// overwrites.
				Intent intent = new Intent(ClockWidget.this.context, MyService.class);
				ClockWidget.this.context.startService(intent);

				// postDelayed(Runnable,Time In Milliseconds)
				handler.postDelayed(tickRunnable, 1000);

			}
		};
		handler.post(tickRunnable);
	}

	@Override
	public void onDisabled(Context context) {
		AlarmManager mgr = (AlarmManager) context
				.getSystemService(Context.ALARM_SERVICE);
		if (alarmIntent != null)
			mgr.cancel(alarmIntent);
		handler.removeCallbacks(tickRunnable);
	}

	@Override
	@SuppressLint("SimpleDateFormat")
	public void onReceive(Context context, Intent intent) {

		this.context = context;

		// Update broadcasts are handled here without calling `super`, so `onUpdate` is not reached
		// for them.
		if (AppWidgetManager.ACTION_APPWIDGET_UPDATE.equals(intent.getAction())) {
			views = new RemoteViews(this.context.getPackageName(),
					R.layout.clock_widget_layout);

			handler.removeCallbacks(tickRunnable);
			tickRunnable = new Runnable() {
				public final void run() {
					Intent intent = new Intent(ClockWidget.this.context, MyService.class);
					ClockWidget.this.context.startService(intent);
					handler.postDelayed(tickRunnable, 1000);

				}
			};
			handler.post(tickRunnable);

			Intent actionIntent = new Intent(context, WidgetSetting.class);
			PendingIntent pIntent = PendingIntent.getActivity(context, 0,
					actionIntent, PendingIntent.FLAG_UPDATE_CURRENT);
			views.setOnClickPendingIntent(R.id.gear_back, pIntent);

			// Only the widget ids carried by this broadcast receive the new views and click
			// intent.
			int[] ids = intent.getIntArrayExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS);
			AppWidgetManager.getInstance(context).updateAppWidget(ids, views);

		} else {
			super.onReceive(context, intent);
		}

	}

}
