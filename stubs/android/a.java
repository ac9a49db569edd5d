/*
 * Stand-in for the ad client (interstitial and native ads) that the app ships obfuscated as
 * `android.a`. It shows no ads: each call does nothing, so the app's screens run without it.
 */
package android;

import android.content.Context;
import android.widget.RelativeLayout;

public class a {

	public a(Context context, String interstitialId) {
	}

	public static void a(Context context) {
	}

	public void a(RelativeLayout container, Context context, String nativeId) {
	}

	public void a() {
	}

	public void loadNativeAd(RelativeLayout container, Context context, String nativeId) {
	}

	public void loadInterstitial(Context context, String interstitialId) {
	}

	public void showInterstitial() {
	}
}
