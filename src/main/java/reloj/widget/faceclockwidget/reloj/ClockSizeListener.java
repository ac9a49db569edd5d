/*
 * Click handler that opens a dialog listing the bolt options. Before showing it, it fills
 * WidgetSetting's static fields with the digit and AM/PM image sets for the saved clock type. It
 * also splits the current time into single digits there, so the adapter built afterwards can read
 * them. A tap on a row goes to ClockSizeItemListener, which gets this listener and the dialog.
 */
package reloj.widget.faceclockwidget.reloj;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.format.Time;
import android.view.View;
import android.view.Window;
import android.widget.ListView;

import java.text.SimpleDateFormat;
import java.util.Calendar;

final class ClockSizeListener implements View.OnClickListener {
    final WidgetSetting setting;
    
    ClockSizeListener(WidgetSetting widgetsetting) {
        setting = widgetsetting;
    }

    @Override
    @SuppressLint("SimpleDateFormat")
	public final void onClick(View view) {
        Dialog dialog = new Dialog(setting);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.bolt_type);
        dialog.getWindow().getAttributes().windowAnimations = R.style.animationdialog;
        // Type 1 uses the base images and types 2 to 5 the matching Alt set. Any other stored
        // value falls back to Alt1, the same as type 2. getClockType is read from preferences
        // again for each branch tested.
        if (ClockPrefs.getClockType(setting.appContext) == 1) {
            WidgetSetting.styleImages = setting.digitImages;
            WidgetSetting.currentAmPm = setting.amPmImages;
        } else if (ClockPrefs.getClockType(setting.appContext) == 2) {
            WidgetSetting.styleImages = setting.digitImagesAlt1;
            WidgetSetting.currentAmPm = setting.amPmImagesAlt1;
        } else if (ClockPrefs.getClockType(setting.appContext) == 3) {
            WidgetSetting.styleImages = setting.digitImagesAlt2;
            WidgetSetting.currentAmPm = setting.amPmImagesAlt2;
        } else if (ClockPrefs.getClockType(setting.appContext) == 4) {
            WidgetSetting.styleImages = setting.digitImagesAlt3;
            WidgetSetting.currentAmPm = setting.amPmImagesAlt3;
        } else if (ClockPrefs.getClockType(setting.appContext) == 5) {
            WidgetSetting.styleImages = setting.digitImagesAlt4;
            WidgetSetting.currentAmPm = setting.amPmImagesAlt4;
        } else {
            WidgetSetting.styleImages = setting.digitImagesAlt1;
            WidgetSetting.currentAmPm = setting.amPmImagesAlt1;
        }
        setting.time = new Time(Time.getCurrentTimezone());
        setting.time.setToNow();
        setting.calendar = Calendar.getInstance();
        // Hour format 1 takes a 24-hour hour from Time; 0 or any other value takes a 12-hour hour
        // from SimpleDateFormat. Seconds always come from the Calendar taken just above.
        if (ClockPrefs.getHourFormat(setting.appContext) == 1) {
            SimpleDateFormat simpledateformat1 = new SimpleDateFormat("ss");
            // "%k" pads single-digit hours with a blank; use a leading zero so both chars are digits
            WidgetSetting.hourText = setting.time.format("%k").replace(' ', '0');
            WidgetSetting.minuteText = setting.time.format("%M");
            WidgetSetting.secondText = simpledateformat1.format(setting.calendar.getTime());
        } else {
            // At 15:04:09 the "hh" pattern yields "03", so hourTens becomes 0 and hourOnes becomes
            // 3.
            SimpleDateFormat simpledateformat = new SimpleDateFormat("hh");
            SimpleDateFormat simpledateformat2 = new SimpleDateFormat("mm");
            SimpleDateFormat simpledateformat3 = new SimpleDateFormat("ss");
            WidgetSetting.hourText = simpledateformat.format(setting.calendar.getTime());
            WidgetSetting.minuteText = simpledateformat2.format(setting.calendar.getTime());
            WidgetSetting.secondText = simpledateformat3.format(setting.calendar.getTime());
        }
        // Each two-character string is split into tens and ones digits; "07" gives 0 and 7.
        // Integer.valueOf throws if a character is not a digit, which is why the 24-hour hour has
        // its blank replaced.
        WidgetSetting.hourTens = Integer.valueOf(String.valueOf(WidgetSetting.hourText.charAt(0)));
        WidgetSetting.hourOnes = Integer.valueOf(String.valueOf(WidgetSetting.hourText.charAt(1)));
        WidgetSetting.minuteTens = Integer.valueOf(String.valueOf(WidgetSetting.minuteText.charAt(0)));
        WidgetSetting.minuteOnes = Integer.valueOf(String.valueOf(WidgetSetting.minuteText.charAt(1)));
        WidgetSetting.secondTens = Integer.valueOf(String.valueOf(WidgetSetting.secondText.charAt(0)));
        WidgetSetting.secondOnes = Integer.valueOf(String.valueOf(WidgetSetting.secondText.charAt(1)));
        // AM stores 1 and PM stores 0 in selectedIndex, which picks the entry in the AM/PM image
        // arrays.
        if (Calendar.getInstance().get(Calendar.AM_PM) == Calendar.AM) {
            WidgetSetting.selectedIndex = 1;
        } else {
            WidgetSetting.selectedIndex = 0;
        }
        ListView listview = (ListView) dialog.findViewById(R.id.lv1);
        listview.setAdapter(new WidgetSetting.BoltAdapter(setting, WidgetSetting.labels, WidgetSetting.boltImages, setting.appContext));
        listview.setOnItemClickListener(new ClockSizeItemListener(this, dialog));
        dialog.setCancelable(true);
        dialog.show();
    }
}
