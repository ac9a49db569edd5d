/*
 * Stand-in for the StartApp ad SDK: init does nothing and no ads are shown.
 */
package com.startapp.android.publish.adsCommon;

import android.content.Context;

public class StartAppSDK {

	public static void init(Context context, String appId, boolean returnAds) {
	}
}
