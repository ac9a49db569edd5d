/*
 * Stand-in for the ad helper of the app's ad library. It only holds what the settings screen's
 * exit choice reads: the device's real ConnectivityManager.
 */
package privates.service.ads;

import android.content.Context;
import android.net.ConnectivityManager;

public class AdHelper {

	public ConnectivityManager connectivityManager;

	public AdHelper(Context context, String packageName) {
		connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
	}
}
