/*
 * Click handler that opens a preview dialog of the five clock styles, each drawn with the current
 * time. The views form a grid: letters a to f name the cell within a row, and numbers 1 to 5 name
 * the row. Row n is drawn with the nth digit and AM/PM image set. Each row container, i1 to i5,
 * gets a listener that saves clock type n, the same order ClockSizeListener uses to pick image
 * sets from the saved type. The dialog background comes from the saved background index.
 */
package reloj.widget.faceclockwidget.reloj;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.format.Time;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.text.SimpleDateFormat;
import java.util.Calendar;

final class ClockTypeListener implements View.OnClickListener {
    final WidgetSetting setting;
    
    ClockTypeListener(WidgetSetting widgetsetting) {
        setting = widgetsetting;
    }

    @Override
    @SuppressLint("SimpleDateFormat")
	public final void onClick(View view) {
        Dialog dialog = new Dialog(setting);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.clock_type);
        dialog.getWindow().getAttributes().windowAnimations = R.style.animationdialog;
        // In each row, cell a holds the hour tens digit, b the hour ones, c entry 10 of the digit
        // array, d and e the minute digits, and f the AM/PM image.
        ImageView imageview = (ImageView) dialog.findViewById(R.id.a1);
        ImageView imageview1 = (ImageView) dialog.findViewById(R.id.a2);
        ImageView imageview2 = (ImageView) dialog.findViewById(R.id.a3);
        ImageView imageview3 = (ImageView) dialog.findViewById(R.id.a4);
        ImageView imageview4 = (ImageView) dialog.findViewById(R.id.a5);
        ImageView imageview5 = (ImageView) dialog.findViewById(R.id.b1);
        ImageView imageview6 = (ImageView) dialog.findViewById(R.id.b2);
        ImageView imageview7 = (ImageView) dialog.findViewById(R.id.b3);
        ImageView imageview8 = (ImageView) dialog.findViewById(R.id.b4);
        ImageView imageview9 = (ImageView) dialog.findViewById(R.id.b5);
        ImageView imageview10 = (ImageView) dialog.findViewById(R.id.c1);
        ImageView imageview11 = (ImageView) dialog.findViewById(R.id.c2);
        ImageView imageview12 = (ImageView) dialog.findViewById(R.id.c3);
        ImageView imageview13 = (ImageView) dialog.findViewById(R.id.c4);
        ImageView imageview14 = (ImageView) dialog.findViewById(R.id.c5);
        ImageView imageview15 = (ImageView) dialog.findViewById(R.id.d1);
        ImageView imageview16 = (ImageView) dialog.findViewById(R.id.d2);
        ImageView imageview17 = (ImageView) dialog.findViewById(R.id.d3);
        ImageView imageview18 = (ImageView) dialog.findViewById(R.id.d4);
        ImageView imageview19 = (ImageView) dialog.findViewById(R.id.d5);
        ImageView imageview20 = (ImageView) dialog.findViewById(R.id.e1);
        ImageView imageview21 = (ImageView) dialog.findViewById(R.id.e2);
        ImageView imageview22 = (ImageView) dialog.findViewById(R.id.e3);
        ImageView imageview23 = (ImageView) dialog.findViewById(R.id.e4);
        ImageView imageview24 = (ImageView) dialog.findViewById(R.id.e5);
        ImageView imageview25 = (ImageView) dialog.findViewById(R.id.f1);
        ImageView imageview26 = (ImageView) dialog.findViewById(R.id.f2);
        ImageView imageview27 = (ImageView) dialog.findViewById(R.id.f3);
        ImageView imageview28 = (ImageView) dialog.findViewById(R.id.f4);
        ImageView imageview29 = (ImageView) dialog.findViewById(R.id.f5);
        // mainmain is the dialog's root, which takes the background; i1 to i5 are the clickable
        // rows.
        LinearLayout linearlayout = (LinearLayout) dialog.findViewById(R.id.mainmain);
        LinearLayout linearlayout1 = (LinearLayout) dialog.findViewById(R.id.i1);
        LinearLayout linearlayout2 = (LinearLayout) dialog.findViewById(R.id.i2);
        LinearLayout linearlayout3 = (LinearLayout) dialog.findViewById(R.id.i3);
        LinearLayout linearlayout4 = (LinearLayout) dialog.findViewById(R.id.i4);
        LinearLayout linearlayout5 = (LinearLayout) dialog.findViewById(R.id.i5);
        // One Animation instance is loaded here and started on all five rows further down.
        Animation animation = AnimationUtils.loadAnimation(setting.getApplicationContext(), R.anim.animationforall1);
        Time time = new Time(Time.getCurrentTimezone());
        time.setToNow();
        Calendar calendar = Calendar.getInstance();
        String s;
        String s1;
        String s2;
        // Formats the time as ClockSizeListener does, but into local strings instead of
        // WidgetSetting's static fields. Hour format 1 gives a 24-hour hour with a leading zero,
        // so 9 in the morning turns " 9" into "09". Other values give a 12-hour hour through "hh".
        if (ClockPrefs.getHourFormat(setting.appContext) == 1) {
            SimpleDateFormat simpledateformat1 = new SimpleDateFormat("ss");
            // "%k" pads single-digit hours with a blank; use a leading zero so both chars are digits
            s = time.format("%k").replace(' ', '0');
            s1 = time.format("%M");
            s2 = simpledateformat1.format(calendar.getTime());
        } else {
            SimpleDateFormat simpledateformat = new SimpleDateFormat("hh");
            SimpleDateFormat simpledateformat2 = new SimpleDateFormat("mm");
            SimpleDateFormat simpledateformat3 = new SimpleDateFormat("ss");
            s = simpledateformat.format(calendar.getTime());
            s1 = simpledateformat2.format(calendar.getTime());
            s2 = simpledateformat3.format(calendar.getTime());
        }
        // selectedIndex is the shared static on WidgetSetting; AM sets 1 and PM sets 0, and it
        // picks the AM/PM image in each row below.
        if (Calendar.getInstance().get(Calendar.AM_PM) == Calendar.AM) {
            WidgetSetting.selectedIndex = 1;
        } else {
            WidgetSetting.selectedIndex = 0;
        }
        // These single digits index the digit arrays, so each must be 0 to 9; at 10:45 in 24-hour
        // mode, i=1, j=0, k=4 and l=5.
        int i = Integer.valueOf(String.valueOf(s.charAt(0)));
        int j = Integer.valueOf(String.valueOf(s.charAt(1)));
        int k = Integer.valueOf(String.valueOf(s1.charAt(0)));
        int l = Integer.valueOf(String.valueOf(s1.charAt(1)));
        // The seconds are parsed too; Integer.valueOf throws if either character is not a digit.
        Integer.valueOf(String.valueOf(s2.charAt(0))).intValue();
        Integer.valueOf(String.valueOf(s2.charAt(1))).intValue();
        // The saved back index picks a drawable from backImages, which is decoded into a bitmap
        // and set as the root layout's background. An index past that array throws.
        linearlayout.setBackgroundDrawable(new BitmapDrawable(setting.getResources(), BitmapFactory.decodeResource(setting.getResources(), setting.backImages[ClockPrefs.getBack(setting.appContext)])));
        // Row 1 uses the base image sets, the same as clock type 1.
        imageview.setImageResource(setting.digitImages[i]);
        imageview5.setImageResource(setting.digitImages[j]);
        // Entry 10 comes after the ten digit images for 0 to 9 and fills the middle cell of each
        // row.
        imageview10.setImageResource(setting.digitImages[10]);
        imageview15.setImageResource(setting.digitImages[k]);
        imageview20.setImageResource(setting.digitImages[l]);
        imageview25.setImageResource(setting.amPmImages[WidgetSetting.selectedIndex]);
        // Row 2 uses the Alt1 sets for clock type 2; rows 3 to 5 follow with Alt2 to Alt4 for
        // types 3 to 5.
        imageview1.setImageResource(setting.digitImagesAlt1[i]);
        imageview6.setImageResource(setting.digitImagesAlt1[j]);
        imageview11.setImageResource(setting.digitImagesAlt1[10]);
        imageview16.setImageResource(setting.digitImagesAlt1[k]);
        imageview21.setImageResource(setting.digitImagesAlt1[l]);
        imageview26.setImageResource(setting.amPmImagesAlt1[WidgetSetting.selectedIndex]);
        imageview2.setImageResource(setting.digitImagesAlt2[i]);
        imageview7.setImageResource(setting.digitImagesAlt2[j]);
        imageview12.setImageResource(setting.digitImagesAlt2[10]);
        imageview17.setImageResource(setting.digitImagesAlt2[k]);
        imageview22.setImageResource(setting.digitImagesAlt2[l]);
        imageview27.setImageResource(setting.amPmImagesAlt2[WidgetSetting.selectedIndex]);
        imageview3.setImageResource(setting.digitImagesAlt3[i]);
        imageview8.setImageResource(setting.digitImagesAlt3[j]);
        imageview13.setImageResource(setting.digitImagesAlt3[10]);
        imageview18.setImageResource(setting.digitImagesAlt3[k]);
        imageview23.setImageResource(setting.digitImagesAlt3[l]);
        imageview28.setImageResource(setting.amPmImagesAlt3[WidgetSetting.selectedIndex]);
        imageview4.setImageResource(setting.digitImagesAlt4[i]);
        imageview9.setImageResource(setting.digitImagesAlt4[j]);
        imageview14.setImageResource(setting.digitImagesAlt4[10]);
        imageview19.setImageResource(setting.digitImagesAlt4[k]);
        imageview24.setImageResource(setting.digitImagesAlt4[l]);
        imageview29.setImageResource(setting.amPmImagesAlt4[WidgetSetting.selectedIndex]);
        linearlayout1.startAnimation(animation);
        linearlayout2.startAnimation(animation);
        linearlayout3.startAnimation(animation);
        linearlayout4.startAnimation(animation);
        linearlayout5.startAnimation(animation);
        // Tapping row n stores clock type n; each listener also gets the dialog so it can dismiss
        // it.
        linearlayout1.setOnClickListener(new ClockTypeStyle1Listener(this, dialog));
        linearlayout2.setOnClickListener(new ClockTypeStyle2Listener(this, dialog));
        linearlayout3.setOnClickListener(new ClockTypeStyle3Listener(this, dialog));
        linearlayout4.setOnClickListener(new ClockTypeStyle4Listener(this, dialog));
        linearlayout5.setOnClickListener(new ClockTypeStyle5Listener(this, dialog));
        // Cancelable, so the back key closes the dialog without changing the saved type.
        dialog.setCancelable(true);
        dialog.show();
    }
}
