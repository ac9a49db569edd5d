/*
 * Stand-in for the ad library's exit screen (which would show an ad): it closes the app.
 */
package privates.service.ads;

import android.app.Activity;
import android.os.Bundle;

public class FinishClass extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		finishAffinity();
	}
}
