package reloj.widget.faceclockwidget.reloj;

import android.view.View;

final class HourFormatListener implements View.OnClickListener {
    final WidgetSetting setting;
    
    HourFormatListener(WidgetSetting widgetsetting) {
        setting = widgetsetting;
    }

    @Override
    public final void onClick(View view) {
        if (ClockPrefs.getHourFormat(setting.appContext) == 0) {
        	setting.labelFour.setText("12 Hr");
        	setting.labelFour.getPaint().setShader(setting.tileShader);
            ClockPrefs.setHourFormat(setting.appContext, 1);
        } else {
        	setting.labelFour.setText("24 Hr");
            ClockPrefs.setHourFormat(setting.appContext, 0);
            setting.labelFour.getPaint().setShader(setting.tileShader);
        }
    }
}
