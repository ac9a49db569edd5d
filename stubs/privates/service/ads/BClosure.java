/*
 * Stand-in from the app's ad library: the exit dialog's "Yes", which dismisses the dialog and
 * closes the activity that showed it.
 */
package privates.service.ads;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public class BClosure implements DialogInterface.OnClickListener {
	private final AlertDialog dialog;
	private final Context context;

	public BClosure(AdHelper helper, AlertDialog dialog, Context context) {
		this.dialog = dialog;
		this.context = context;
	}

	@Override
	public void onClick(DialogInterface di, int which) {
		dialog.dismiss();
		((Activity) context).finish();
	}
}
