/*
 * Handles a tap in the clock size dialog: it stores the tapped position through ClockPrefs.setBolt
 * using the owner's settings context, calls a() on WidgetSetting.interstitialAd for positions 0, 6
 * and 11, then closes the dialog.
 */
package reloj.widget.faceclockwidget.reloj;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;

final class ClockSizeItemListener implements AdapterView.OnItemClickListener {
	final ClockSizeListener owner;
	private final Dialog dialog;

	ClockSizeItemListener(ClockSizeListener owner, Dialog dialog) {
		this.owner = owner;
		this.dialog = dialog;
    }

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		ClockPrefs.setBolt(owner.setting.appContext, position);
		if(position==0){WidgetSetting.interstitialAd
							.a();}
        else if(position==6){WidgetSetting.interstitialAd
							.a();}
        else if(position==11){WidgetSetting.interstitialAd
							.a();}
		dialog.dismiss();
	}
}
