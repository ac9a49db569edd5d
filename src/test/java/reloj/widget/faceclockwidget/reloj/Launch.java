/*
 * Prints what a user would see after install, rather than asserting. The launcher entry is
 * resolved through the package manager and built as an activity, and its settings labels are
 * printed. Then a widget is created, sent an update for its id and drawn by one MyService start
 * command. print walks the widget's view tree depth first and names each ImageView with the
 * drawable it shows.
 */
package reloj.widget.faceclockwidget.reloj;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.util.ReflectionHelpers;

/**
 * Starts the app as Android would: its launcher activity, then one clock widget on the home
 * screen, drawn once by MyService. Run with: mvn -q test -Dtest=Launch
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {

	@Test
	public void start() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		// A device's clock shows the real time; Robolectric's starts near zero.
		SystemClock.setCurrentTimeMillis(System.currentTimeMillis());

		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		// The class comes from the launch intent, so whichever activity the manifest marks as
		// launcher is started.
		Activity settings = Robolectric.buildActivity(
				Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch)
				.setup().get();
		System.out.println("Settings screen (" + settings.getClass().getSimpleName() + "):");
		for (int id : new int[] { R.id.ttt, R.id.tt1, R.id.tt2, R.id.tt3, R.id.tt4, R.id.tt5 }) {
			System.out.println("  " + ((TextView) settings.findViewById(id)).getText());
		}

		ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));
		int widgetId = widgets.createWidget(ClockWidget.class, R.layout.clock_widget_layout);
		app.sendBroadcast(new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE, null, app, ClockWidget.class)
				.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, new int[] { widgetId }));
		// Lets the update broadcast reach ClockWidget, which starts MyService.
		shadowOf(Looper.getMainLooper()).idle();
		Intent service = shadowOf(app).getNextStartedService();
		Robolectric.buildService(MyService.class, service).create().startCommand(0, 1);

		System.out.println("Clock widget:");
		print((ViewGroup) widgets.getViewFor(widgetId));
	}

	private static void print(ViewGroup group) {
		for (int i = 0; i < group.getChildCount(); i++) {
			View child = group.getChildAt(i);
			if (child instanceof ViewGroup) {
				print((ViewGroup) child);
			} else if (child instanceof ImageView) {
				int resource = ReflectionHelpers.getField(child, "mResource");
				System.out.println("  " + child.getResources().getResourceEntryName(child.getId()) + ": "
						+ (resource != 0 ? child.getResources().getResourceEntryName(resource) : "picture"));
			}
		}
	}
}
