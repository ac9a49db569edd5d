/*
 * Checks the home-screen clock widget. drawWidget adds a widget, which starts MyService, and runs
 * one start command of that service so the face is drawn; shown reads which drawable resource a
 * face ImageView holds. assertFaceShowsNow compares the twelve digit images against the current
 * time, and startsInOneSecond counts service starts over one second of main-looper time to show
 * how often the clock ticks. Tests set ClockPrefs first and then draw, so each drawing reflects
 * the chosen style, bolt, hour format and background.
 */
package reloj.widget.faceclockwidget.reloj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Calendar;
import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class ClockWidgetTest {

	/**
	 * DIGITS[d] is the name stem of the image for digit d; a face image is named stem plus the
	 * style suffix, so digit 7 with suffix "2" is "seven2".
	 */
	static final String[] DIGITS = { "zero", "one", "two", "three", "four", "five", "six", "seven", "eight", "nine" };
	/**
	 * Ordered like the format in assertFaceShowsNow: two hour, two minute, two day, two month and
	 * four year digits, twelve in all.
	 */
	static final int[] FACE = { R.id.H1, R.id.H2, R.id.M1, R.id.M2, R.id.DA1, R.id.DA2, R.id.MO1, R.id.MO2,
			R.id.Y1, R.id.Y2, R.id.Y3, R.id.Y4 };

	final Application app = RuntimeEnvironment.getApplication();

	/** Adds a widget to the home screen and lets MyService draw it once, as the widget asks. */
	static View drawWidget(Application app) {
		ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));
		int widgetId = widgets.createWidget(ClockWidget.class, R.layout.clock_widget_layout);
		// Runs pending main-looper work before the started service is read.
		shadowOf(Looper.getMainLooper()).idle();
		// Only one start command runs, so the widget holds a single drawing of the time.
		Robolectric.buildService(MyService.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
		return widgets.getViewFor(widgetId);
	}

	static String shown(View widget, int id) {
		int resource = ReflectionHelpers.getField(widget.findViewById(id), "mResource");
		// mResource is 0 when the view holds a bitmap or nothing, reported here as null; otherwise
		// the resource's entry name is returned, such as "bb5".
		return resource == 0 ? null : widget.getResources().getResourceEntryName(resource);
	}

	/** Draws the widget at the real time and checks its digits, again when the minute turned meanwhile. */
	static View assertFaceShowsNow(Application app, String hours, String suffix) {
		SimpleDateFormat format = new SimpleDateFormat(hours + "mmddMMyyyy");
		while (true) {
			// Each try syncs Robolectric's clock to the real one so the service and this format
			// see the same time.
			SystemClock.setCurrentTimeMillis(System.currentTimeMillis());
			String before = format.format(new Date());
			View widget = drawWidget(app);
			// If the minute turned while drawing, the widget may show either time, so the check
			// starts over.
			if (!before.equals(format.format(new Date()))) {
				continue;
			}
			for (int i = 0; i < FACE.length; i++) {
				// For example at 19:05 with "hh" the first chars are '0' and '7', so H2 must show
				// "seven" plus the suffix.
				assertEquals(DIGITS[before.charAt(i) - '0'] + suffix, shown(widget, FACE[i]));
			}
			return widget;
		}
	}

	/** Counts the MyService starts of the next second. */
	static int startsInOneSecond(Application app) {
		// Clears earlier starts so only those of the coming second count; getNextStartedService
		// removes each start it returns, which ends the loop.
		shadowOf(app).clearStartedServices();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		int starts = 0;
		while (shadowOf(app).getNextStartedService() != null) {
			starts++;
		}
		return starts;
	}

	@Test
	public void updateStartsTheClockAndGearOpensSettings() {
		View widget = drawWidget(app);
		shadowOf(app).clearStartedServices();
		app.sendBroadcast(new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE, null, app, ClockWidget.class)
				.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, new int[] { 1 }));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(MyService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
		assertEquals("one tick a second, however many updates came", 1, startsInOneSecond(app));

		// The gear background carries the click that opens the settings screen.
		widget.findViewById(R.id.gear_back).performClick();
		assertEquals(WidgetSetting.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void faceShowsTimeDateAmPmBoltAndBackgroundInChosenStyle() {
		ClockPrefs.setClockType(app, 3);
		ClockPrefs.setBolt(app, 4);
		// Style 3 draws digits with suffix "2" in 12-hour form; the am/pm image uses the same
		// suffix, and bolt 4 shows "bb5".
		View widget = assertFaceShowsNow(app, "hh", "2");
		boolean am = Calendar.getInstance().get(Calendar.AM_PM) == Calendar.AM;
		assertEquals(am ? "am2" : "pm2", shown(widget, R.id.am_pm_am_pm));
		assertEquals("bb5", shown(widget, R.id.Bolt));
		assertEquals("temp_imageback", shown(widget, R.id.gear_back));
	}

	@Test
	public void unknownTypeFallsBackToSetTwoAnd24HourHidesAmPm() {
		ClockPrefs.setClockType(app, 9);
		ClockPrefs.setHourFormat(app, 1);
		View widget = assertFaceShowsNow(app, "HH", "1");
		// Type 9 draws with suffix "1"; hour format 1 gives 24-hour digits and leaves "transback"
		// in the am/pm view.
		assertEquals("transback", shown(widget, R.id.am_pm_am_pm));
	}

	@Test
	public void backgroundThatIsNoPictureStillDrawsTheTime() {
		// With temp set the stored background is drawn as a picture; text that decodes to no
		// bitmap leaves gear_back with no resource while the digits are still drawn.
		ClockPrefs.setBackground(app, "not a picture");
		ClockPrefs.setTemp(app);
		View widget = assertFaceShowsNow(app, "hh", "");
		assertNull(shown(widget, R.id.gear_back));
	}

	@Test
	public void removingTheWidgetCancelsWithoutFailing() {
		drawWidget(app);
		app.sendBroadcast(new Intent(AppWidgetManager.ACTION_APPWIDGET_DISABLED, null, app, ClockWidget.class));
		shadowOf(Looper.getMainLooper()).idle();
		// After the disabled broadcast no service starts in the next second.
		assertEquals(0, startsInOneSecond(app));
	}
}
