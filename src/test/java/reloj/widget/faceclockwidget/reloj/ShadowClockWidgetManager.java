package reloj.widget.faceclockwidget.reloj;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.widget.RemoteViews;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAppWidgetManager;

/**
 * Fills a gap of the Android host: Robolectric does not implement
 * AppWidgetManager.updateAppWidget(ComponentName, RemoteViews), which MyService calls.
 * Like Android, it updates every widget of that provider.
 */
@Implements(AppWidgetManager.class)
public class ShadowClockWidgetManager extends ShadowAppWidgetManager {

	@Implementation
	protected void updateAppWidget(ComponentName provider, RemoteViews views) {
		// Looks up every widget id of the provider and updates each one; with no widgets added,
		// nothing is drawn.
		updateAppWidget(getAppWidgetIds(provider), views);
	}
}
