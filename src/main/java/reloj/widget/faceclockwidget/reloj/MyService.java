/*
 * Redraws the whole widget on each start request. It picks an image set from the clock-type pref
 * and reads the current time and date. It splits each number into single digits and uses them as
 * indexes into that set. It then sets the background, bolt and AM/PM images and pushes one
 * `RemoteViews` to every `ClockWidget` instance. Nothing binds to it, and its fields are
 * overwritten on each start.
 */
package reloj.widget.faceclockwidget.reloj;

import android.app.Service;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.IBinder;
import android.text.format.Time;
import android.util.Base64;
import android.widget.RemoteViews;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class MyService extends Service {

	/**
	 * Indexed by the `getBolt` pref, so that value must stay within 0 to 14.
	 */
	public static int[] boltImages = { R.drawable.bb1, R.drawable.bb2,
			R.drawable.bb3, R.drawable.bb4, R.drawable.bb5, R.drawable.bb6, R.drawable.bb7,
			R.drawable.bb8, R.drawable.bb9, R.drawable.bb10, R.drawable.bb11,
			R.drawable.bb12, R.drawable.bb13, R.drawable.bb14, R.drawable.bb15 };

	Time time;
	Calendar calendar;
	String hourText;
	String minuteText;
	String secondText;

	int hourTens;
	int hourOnes;
	int minuteTens;
	int minuteOnes;
	int secondTens;
	int secondOnes;
	String dayText;
	String monthText;
	String yearText;
	int dayTens;
	int dayOnes;
	int monthTens;
	int monthOnes;
	int yearThousands;
	int yearHundreds;
	int yearTens;
	int yearOnes;

	int amPmIndex;

	/**
	 * Empty until `onStartCommand` picks a set; indexing it earlier would throw.
	 */
	int[] currentDigits = { }; 

	/**
	 * In each digit set, indexes 0 to 9 are digit images, and index 10 is the separator shown in
	 * the `Trans` view.
	 */
	int[] digitsSet1 = { R.drawable.zero, R.drawable.one,
			R.drawable.two, R.drawable.three, R.drawable.four,
			R.drawable.five, R.drawable.six, R.drawable.seven,
			R.drawable.eight, R.drawable.nine, R.drawable.trans };

	int[] digitsSet2 = { R.drawable.zero1, R.drawable.one1,
			R.drawable.two1, R.drawable.three1, R.drawable.four1,
			R.drawable.five1, R.drawable.six1, R.drawable.seven1,
			R.drawable.eight1, R.drawable.nine1 , R.drawable.trans1 };

	int[] digitsSet3 = { R.drawable.zero2, R.drawable.one2,
			R.drawable.two2, R.drawable.three2, R.drawable.four2,
			R.drawable.five2, R.drawable.six2, R.drawable.seven2,
			R.drawable.eight2, R.drawable.nine2 , R.drawable.trans2 };
	int[] digitsSet4 = { R.drawable.zero3, R.drawable.one3,
			R.drawable.two3, R.drawable.three3, R.drawable.four3,
			R.drawable.five3, R.drawable.six3, R.drawable.seven3,
			R.drawable.eight3, R.drawable.nine3 , R.drawable.trans3 };

	int[] digitsSet5 = { R.drawable.zero4, R.drawable.one4,
			R.drawable.two4, R.drawable.three4, R.drawable.four4,
			R.drawable.five4, R.drawable.six4, R.drawable.seven4,
			R.drawable.eight4, R.drawable.nine4 , R.drawable.trans4 };
	
	int[] currentAmPm = { };

	/**
	 * Index 0 is the PM image and index 1 the AM image, matching `amPmIndex`.
	 */
	int[] ampmSet1 = { R.drawable.pm, R.drawable.am };

	int[] ampmSet2 = { R.drawable.pm1, R.drawable.am1 };

	int[] ampmSet3 = { R.drawable.pm2, R.drawable.am2 };
	int[] ampmSet4 = { R.drawable.pm3, R.drawable.am3 };
	int[] ampmSet5 = { R.drawable.pm4, R.drawable.am4 };

	Context serviceContext = MyService.this;
	@Override
	public void onCreate() {
		super.onCreate();
	}

	@Override
	public IBinder onBind(Intent arg0) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {

		RemoteViews views = null;
		views = new RemoteViews(this.getPackageName(),
				R.layout.clock_widget_layout);

		// Types 1 to 5 select sets 1 to 5. Any other value falls back to set 2, the same as type
		// 2.
		if (ClockPrefs.getClockType(serviceContext) == 1) {
			currentDigits = digitsSet1;
			currentAmPm = ampmSet1;
		} else if (ClockPrefs.getClockType(serviceContext) == 2) {
			currentDigits = digitsSet2;
			currentAmPm = ampmSet2;
		}
		else if (ClockPrefs.getClockType(serviceContext) == 3) {
			currentDigits =digitsSet3 ;
			currentAmPm = ampmSet3;
		}
		else if (ClockPrefs.getClockType(serviceContext) == 4) {
			currentDigits =digitsSet4 ;
			currentAmPm = ampmSet4;
		}
		else if (ClockPrefs.getClockType(serviceContext) == 5) {
			currentDigits =digitsSet5 ;
			currentAmPm = ampmSet5;
		}else {
			currentDigits = digitsSet2;
			currentAmPm = ampmSet2;
		}

		// get handle to time
		time = new Time(Time.getCurrentTimezone());
		time.setToNow();

		SimpleDateFormat hourFormat;
		SimpleDateFormat minuteFormat;
		SimpleDateFormat secondFormat;

		calendar = Calendar.getInstance();

		// Hour format 1 reads 24-hour text from `Time`; otherwise `hh` gives 12-hour text from 01
		// to 12. At 14:05, the hour text is 14 in 24-hour mode and 02 otherwise.
		if (ClockPrefs.getHourFormat(serviceContext) == 1) {

			secondFormat = new SimpleDateFormat("ss");
			hourText = time.format("%H");
			minuteText = time.format("%M");
			secondText = secondFormat.format(calendar.getTime());
		} else {
			hourFormat = new SimpleDateFormat("hh");
			minuteFormat = new SimpleDateFormat("mm");
			secondFormat = new SimpleDateFormat("ss");
			hourText = hourFormat.format(calendar.getTime());
			minuteText = minuteFormat.format(calendar.getTime());
			secondText = secondFormat.format(calendar.getTime());

		}

		// Each character becomes a value from 0 to 9, used directly as an index into the set. An
		// hour text of 14 gives `currentDigits[1]` and `currentDigits[4]`.
		hourTens = Integer.valueOf(String.valueOf(hourText.charAt(0)));
		hourOnes = Integer.valueOf(String.valueOf(hourText.charAt(1)));
		minuteTens = Integer.valueOf(String.valueOf(minuteText.charAt(0)));
		minuteOnes = Integer.valueOf(String.valueOf(minuteText.charAt(1)));
		secondTens = Integer.valueOf(String.valueOf(secondText.charAt(0)));
		secondOnes = Integer.valueOf(String.valueOf(secondText.charAt(1)));

		SimpleDateFormat dayFormat;
		SimpleDateFormat monthFormat;
		SimpleDateFormat yearFormat;

		dayFormat = new SimpleDateFormat("dd");
		monthFormat = new SimpleDateFormat("MM");
		// `yyyy` gives four characters, split below into thousands, hundreds, tens and ones.
		yearFormat = new SimpleDateFormat("yyyy");

		dayText = dayFormat.format(calendar.getTime());
		monthText = monthFormat.format(calendar.getTime());
		yearText = yearFormat.format(calendar.getTime());

		dayTens = Integer.valueOf(String.valueOf(dayText.charAt(0)));
		dayOnes = Integer.valueOf(String.valueOf(dayText.charAt(1)));
		monthTens = Integer.valueOf(String.valueOf(monthText.charAt(0)));
		monthOnes = Integer.valueOf(String.valueOf(monthText.charAt(1)));
		yearThousands = Integer.valueOf(String.valueOf(yearText.charAt(0)));
		yearHundreds = Integer.valueOf(String.valueOf(yearText.charAt(1)));
		yearTens = Integer.valueOf(String.valueOf(yearText.charAt(2)));
		yearOnes = Integer.valueOf(String.valueOf(yearText.charAt(3)));

		Calendar calTime = Calendar.getInstance();
		// `Calendar.AM_PM` is 0 for AM and 1 for PM. The index is flipped because the AM/PM arrays
		// list PM first, so AM maps to index 1.
		int amPm = calTime.get(Calendar.AM_PM);

		if (amPm == 0) {
			amPmIndex = 1;
		} else {
			amPmIndex = 0;
		}

		if (ClockPrefs.getHourFormat(serviceContext) == 1) {

			// In 24-hour mode, a transparent image takes the place of the AM/PM marker.
			views.setImageViewResource(R.id.am_pm_am_pm, R.drawable.transback);

		} else {

			views.setImageViewResource(R.id.am_pm_am_pm,
					currentAmPm[amPmIndex]);
		}

		// Temp pref 0 shows the bundled default background. Otherwise the Base64 string saved by
		// `Back_Selection` is decoded.
		if (ClockPrefs.getTemp(serviceContext) == 0) {
			views.setImageViewResource(R.id.gear_back, R.drawable.temp_imageback);
		} else {
			views.setImageViewBitmap(R.id.gear_back,
					decodeBitmap(ClockPrefs.getBackground(serviceContext)));
		}

		views.setImageViewResource(R.id.Bolt,
				boltImages[ClockPrefs.getBolt(serviceContext)]);

		// Fills the hour and minute views, the separator, and the day, month and year digit views.
		views.setImageViewResource(R.id.H1, currentDigits[hourTens]);
		views.setImageViewResource(R.id.H2, currentDigits[hourOnes]);
		views.setImageViewResource(R.id.Trans, currentDigits[10]);
		views.setImageViewResource(R.id.M1, currentDigits[minuteTens]);
		views.setImageViewResource(R.id.M2, currentDigits[minuteOnes]);
		views.setImageViewResource(R.id.DA1, currentDigits[dayTens]);
		views.setImageViewResource(R.id.DA2, currentDigits[dayOnes]);
		views.setImageViewResource(R.id.MO1, currentDigits[monthTens]);
		views.setImageViewResource(R.id.MO2, currentDigits[monthOnes]);
		views.setImageViewResource(R.id.Y1, currentDigits[yearThousands]);
		views.setImageViewResource(R.id.Y2, currentDigits[yearHundreds]);
		views.setImageViewResource(R.id.Y3, currentDigits[yearTens]);
		views.setImageViewResource(R.id.Y4, currentDigits[yearOnes]);
		// Updating by `ComponentName` pushes the same views to every placed instance of
		// `ClockWidget`.
		ComponentName watchWidget = new ComponentName(this, ClockWidget.class);

		AppWidgetManager manager = AppWidgetManager.getInstance(this);
		manager.updateAppWidget(watchWidget, views);
		return super.onStartCommand(intent, flags, startId);

	}

	/**
	 * Base64-decodes the string, then decodes the bytes into a bitmap. If either step throws, the
	 * exception is swallowed and `null` is returned.
	 */
	private static Bitmap decodeBitmap(String input) {

		Bitmap bitmap = null;
		try {
			byte[] decodedBytes = Base64.decode(input, Base64.DEFAULT);
			bitmap = BitmapFactory.decodeByteArray(decodedBytes, 0,
					decodedBytes.length);
		} catch (Exception e) {
			e.getMessage();
		}

		return bitmap;
	}

}
