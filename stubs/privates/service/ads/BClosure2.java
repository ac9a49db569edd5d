/*
 * Stand-in from the app's ad library: the exit dialog's "No", which only dismisses the dialog.
 */
package privates.service.ads;

import android.app.AlertDialog;
import android.content.DialogInterface;

public class BClosure2 implements DialogInterface.OnClickListener {
	private final AlertDialog dialog;

	public BClosure2(AdHelper helper, AlertDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(DialogInterface di, int which) {
		dialog.dismiss();
	}
}
