/*
 * Exercises the settings screen reached from the launcher. launch checks that the launcher entry
 * resolves to WidgetSetting and builds it; BackSelectionTest also uses it to reach the background
 * picker. Tests click the screen's rows, then read back ClockPrefs, the dialogs and toasts it
 * shows and the activities it starts. What back does depends on connectivity, which the tests set
 * through the shadow ConnectivityManager.
 */
package reloj.widget.faceclockwidget.reloj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WidgetSettingTest {

	final Application app = RuntimeEnvironment.getApplication();

	/** Opens the app from its launcher entry, as the home screen does. */
	static WidgetSetting launch(Application app) {
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		// Fails early if the manifest's launcher activity is not WidgetSetting.
		assertEquals(WidgetSetting.class.getName(), launch.getComponent().getClassName());
		return Robolectric.buildActivity(WidgetSetting.class, launch).setup().get();
	}

	String hourLabel(WidgetSetting setting) {
		return ((TextView) setting.findViewById(R.id.tt4)).getText().toString();
	}

	@Test
	public void settingsScreenShowsTheSavedHourFormat() {
		// Hour format 0, the default, is labelled "24 Hr" and 1 "12 Hr"; a fresh launch reads the
		// stored value.
		assertEquals("24 Hr", hourLabel(launch(app)));
		ClockPrefs.setHourFormat(app, 1);
		assertEquals("12 Hr", hourLabel(launch(app)));
	}

	@Test
	public void goToWidgetShowsTheHowToPage() throws Exception {
		WidgetSetting setting = launch(app);
		setting.findViewById(R.id.Go_To_Widget).performClick();
		Intent started = shadowOf(setting).getNextStartedActivity();
		How_To_Use howTo = Robolectric.buildActivity(How_To_Use.class, started).setup().get();
		WebView page = (WebView) howTo.findViewById(R.id.webView1);
		assertEquals("file:///android_asset/use.htm", shadowOf(page).getLastLoadedUrl());
		// Opening the asset shows use.htm ships with the app; a missing file throws and fails the
		// test.
		app.getAssets().open("use.htm").close();
	}

	@Test
	public void clockSizeSavesThePickedBoltAndCloses() {
		WidgetSetting setting = launch(app);
		setting.findViewById(R.id.Clock_Size).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		ListView list = (ListView) dialog.findViewById(R.id.lv1);
		assertEquals(15, list.getAdapter().getCount());
		// Rows map one to one onto stored values: row 7 of the 15 stores bolt 7.
		list.performItemClick(list.getAdapter().getView(7, null, list), 7, 7);
		assertEquals(7, ClockPrefs.getBolt(app));
		assertFalse(dialog.isShowing());
	}

	@Test
	public void clockTypeSavesThePickedStyleAndCloses() {
		WidgetSetting setting = launch(app);
		setting.findViewById(R.id.Clock_Type).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		// Image i4 stores clock type 4.
		dialog.findViewById(R.id.i4).performClick();
		assertEquals(4, ClockPrefs.getClockType(app));
		assertEquals("Your Clock Set Successful", ShadowToast.getTextOfLatestToast());
		assertFalse(dialog.isShowing());
	}

	@Test
	public void hourRowTogglesTheFormat() {
		WidgetSetting setting = launch(app);
		// Each click flips the format between 0 and 1 and updates the label on the same screen
		// without a relaunch.
		setting.findViewById(R.id.TT_Hour).performClick();
		assertEquals(1, ClockPrefs.getHourFormat(app));
		assertEquals("12 Hr", hourLabel(setting));
		setting.findViewById(R.id.TT_Hour).performClick();
		assertEquals(0, ClockPrefs.getHourFormat(app));
		assertEquals("24 Hr", hourLabel(setting));
	}

	@Test
	public void backOnlineOpensTheExitScreen() {
		WidgetSetting setting = launch(app);
		// Robolectric's default network reports connected, so back opens the exit screen without
		// asking.
		setting.onBackPressed();
		assertEquals("privates.service.ads.FinishClass",
				shadowOf(setting).getNextStartedActivity().getComponent().getClassName());

		// A wifi-only tablet has no mobile network at all.
		ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		// getNetworkInfo(TYPE_MOBILE) now returns null; connected wifi alone must still count as
		// online.
		shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
		shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
				NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
		setting.onBackPressed();
		assertEquals("privates.service.ads.FinishClass",
				shadowOf(setting).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void backOfflineAsksBeforeExiting() {
		ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With both networks disconnected the device is offline, which makes back ask first.
		for (int type : new int[] { ConnectivityManager.TYPE_MOBILE, ConnectivityManager.TYPE_WIFI }) {
			shadowOf(connectivity).setNetworkInfo(type, ShadowNetworkInfo.newInstance(
					NetworkInfo.DetailedState.DISCONNECTED, type, 0, true, NetworkInfo.State.DISCONNECTED));
		}
		WidgetSetting setting = launch(app);
		setting.onBackPressed();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Do You Want To Exit ?", shadowOf(dialog).getTitle().toString());
		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		// Runs the dismissal queued on the main looper before the dialog is checked.
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(dialog.isShowing());
		// "No" closes only the dialog; the screen stays open.
		assertFalse(setting.isFinishing());

		setting.onBackPressed();
		// "Yes" finishes the settings screen.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(setting.isFinishing());
	}
}
