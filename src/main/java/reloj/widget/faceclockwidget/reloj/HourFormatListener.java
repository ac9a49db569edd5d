/*
 * Click handler that flips the saved hour format between 0 and 1, updates the label text and
 * reapplies the setting's tile shader to its paint.
 */
package reloj.widget.faceclockwidget.reloj;

import android.view.View;

final class HourFormatListener implements View.OnClickListener {
    final WidgetSetting setting;
    
    HourFormatListener(WidgetSetting widgetsetting) {
        setting = widgetsetting;
    }

    @Override
    public final void onClick(View view) {
        // A stored 0 becomes 1 with the label "12 Hr"; 1 or any other value becomes 0 with the
        // label "24 Hr".
        if (ClockPrefs.getHourFormat(setting.appContext) == 0) {
        	setting.hourFormatLabel.setText("12 Hr");
        	setting.hourFormatLabel.getPaint().setShader(setting.tileShader);
            ClockPrefs.setHourFormat(setting.appContext, 1);
        } else {
        	setting.hourFormatLabel.setText("24 Hr");
            ClockPrefs.setHourFormat(setting.appContext, 0);
            setting.hourFormatLabel.getPaint().setShader(setting.tileShader);
        }
    }
}
