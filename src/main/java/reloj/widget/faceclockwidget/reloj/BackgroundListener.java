/*
 * Click handler that opens the Back_Selection activity, using the held WidgetSetting activity both
 * to build the intent and to start it.
 */
package reloj.widget.faceclockwidget.reloj;

import android.content.Intent;
import android.view.View;

final class BackgroundListener implements View.OnClickListener {
    final WidgetSetting setting;
    
    BackgroundListener(WidgetSetting widgetsetting) {
        setting = widgetsetting;
    }

    @Override
    public final void onClick(View view) {
        setting.startActivity(new Intent(setting, Back_Selection.class));
    }
}
