/*
 * Click handler for the first preview row: it saves clock type 1, shows a confirmation toast and
 * dismisses the preview dialog it was given.
 */
package reloj.widget.faceclockwidget.reloj;

import android.app.Dialog;
import android.view.View;
import android.widget.Toast;

final class ClockTypeStyle1Listener implements View.OnClickListener {
    final ClockTypeListener owner;
    private final Dialog dialog;

    ClockTypeStyle1Listener(ClockTypeListener closure, Dialog dialog) {
        owner = closure;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        // The owner supplies the WidgetSetting whose app context reaches preferences.
        ClockPrefs.setClockType(owner.setting.appContext, 1);
        Toast.makeText(owner.setting.appContext, "Your Clock Set Successful", Toast.LENGTH_SHORT).show();
        dialog.dismiss();
    }
}
