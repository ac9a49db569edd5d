/*
 * Shows the bundled help page in a `WebView` with JavaScript on. It also fills the `RelojAdmobAds`
 * layout with a native ad and preloads an interstitial through `WidgetSetting`'s shared
 * `interstitialAd`.
 */
package reloj.widget.faceclockwidget.reloj;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.RelativeLayout;

public class How_To_Use extends Activity {

	private WebView webView;
    Context context=How_To_Use.this;

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.howtouse);
		 RelativeLayout adLayoutAdmob = (RelativeLayout) findViewById(R.id.RelojAdmobAds);
		 
		 // This must come after `setContentView`, because the ad layout is looked up from the
		 // inflated view tree.
		 WidgetSetting.interstitialAd.loadNativeAd(adLayoutAdmob, context,context.getResources().getString(R.string.ntv_med));
		 WidgetSetting.interstitialAd.loadInterstitial(context,context.getResources().getString(R.string.inter));

		WindowManager.LayoutParams WMLP = getWindow().getAttributes();
		WMLP.windowAnimations = R.style.animationdialog;

		webView = (WebView) findViewById(R.id.webView1);
		webView.getSettings().setJavaScriptEnabled(true);

		webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);

		webView.loadUrl("file:///android_asset/use.htm");
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

}
