package reloj.widget.faceclockwidget.reloj;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.text.format.Time;
import android.view.View;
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
        dialog.requestWindowFeature(1);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        dialog.setContentView(R.layout.bolt_type);
        dialog.getWindow().getAttributes().windowAnimations = R.style.animationdialog;
        if (ClockPrefs.getClockType(setting.appContext) == 1) {
            WidgetSetting.styleImages = setting.digitImages;
            WidgetSetting.boltImages = setting.amPmImages;
        } else if (ClockPrefs.getClockType(setting.appContext) == 2) {
            WidgetSetting.styleImages = setting.digitImagesAlt1;
            WidgetSetting.boltImages = setting.amPmImagesAlt1;
        } else if (ClockPrefs.getClockType(setting.appContext) == 3) {
            WidgetSetting.styleImages = setting.digitImagesAlt2;
            WidgetSetting.boltImages = setting.amPmImagesAlt2;
        } else if (ClockPrefs.getClockType(setting.appContext) == 4) {
            WidgetSetting.styleImages = setting.digitImagesAlt3;
            WidgetSetting.boltImages = setting.amPmImagesAlt3;
        } else if (ClockPrefs.getClockType(setting.appContext) == 5) {
            WidgetSetting.styleImages = setting.digitImagesAlt4;
            WidgetSetting.boltImages = setting.amPmImagesAlt4;
        } else {
            WidgetSetting.styleImages = setting.digitImagesAlt1;
            WidgetSetting.boltImages = setting.amPmImagesAlt1;
        }
        setting.time = new Time(Time.getCurrentTimezone());
        setting.time.setToNow();
        setting.calendar = Calendar.getInstance();
        if (ClockPrefs.getHourFormat(setting.appContext) == 1) {
            SimpleDateFormat simpledateformat1 = new SimpleDateFormat("ss");
            // "%k" pads single-digit hours with a blank; use a leading zero so both chars are digits
            WidgetSetting.placeholderText1 = setting.time.format("%k").replace(' ', '0');
            WidgetSetting.placeholderText2 = setting.time.format("%M");
            WidgetSetting.placeholderText3 = simpledateformat1.format(setting.calendar.getTime());
        } else {
            SimpleDateFormat simpledateformat = new SimpleDateFormat("hh");
            SimpleDateFormat simpledateformat2 = new SimpleDateFormat("mm");
            SimpleDateFormat simpledateformat3 = new SimpleDateFormat("ss");
            WidgetSetting.placeholderText1 = simpledateformat.format(setting.calendar.getTime());
            WidgetSetting.placeholderText2 = simpledateformat2.format(setting.calendar.getTime());
            WidgetSetting.placeholderText3 = simpledateformat3.format(setting.calendar.getTime());
        }
        WidgetSetting.hourStyleIndex = Integer.valueOf(String.valueOf(WidgetSetting.placeholderText1.charAt(0)));
        WidgetSetting.minuteStyleIndex = Integer.valueOf(String.valueOf(WidgetSetting.placeholderText1.charAt(1)));
        WidgetSetting.secondStyleIndex = Integer.valueOf(String.valueOf(WidgetSetting.placeholderText2.charAt(0)));
        WidgetSetting.dateStyleIndex = Integer.valueOf(String.valueOf(WidgetSetting.placeholderText2.charAt(1)));
        WidgetSetting.boltStyleIndex = Integer.valueOf(String.valueOf(WidgetSetting.placeholderText3.charAt(0)));
        WidgetSetting.spareIndex = Integer.valueOf(String.valueOf(WidgetSetting.placeholderText3.charAt(1)));
        // Field 9 is Calendar.AM_PM: 0 means AM
        if (Calendar.getInstance().get(9) == 0) {
            WidgetSetting.selectedIndex = 1;
        } else {
            WidgetSetting.selectedIndex = 0;
        }
        ListView listview = (ListView) dialog.findViewById(R.id.lv1);
        listview.setAdapter(new WidgetSetting.BoltAdapter(setting, WidgetSetting.labels, WidgetSetting.backgroundTiles, setting.appContext));
        listview.setOnItemClickListener(new ClockSizeItemListener(this, dialog));
        dialog.setCancelable(true);
        dialog.show();
    }
}
