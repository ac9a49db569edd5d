/*
 * Click handler for the third preview row: it saves clock type 3, shows a toast and dismisses the
 * preview dialog it holds.
 */
package reloj.widget.faceclockwidget.reloj;

import android.app.Dialog;
import android.view.View;
import android.widget.Toast;

final class ClockTypeStyle3Listener implements View.OnClickListener {
    final ClockTypeListener owner;
    private final Dialog dialog;

    ClockTypeStyle3Listener(ClockTypeListener closure, Dialog dialog) {
        owner = closure;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        // The owning ClockTypeListener gives access to the setting's app context.
        ClockPrefs.setClockType(owner.setting.appContext, 3);
        Toast.makeText(owner.setting.appContext, "Your Clock Set Successful", Toast.LENGTH_SHORT).show();
        dialog.dismiss();
    }
}
