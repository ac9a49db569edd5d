/*
 * Drives the background picker screen end to end under Robolectric. open reaches it through the
 * settings screen's Background_selection row, choose pages to an item and taps it, and pickPicture
 * answers the gallery request; each returns the next intent the screen starts for a result. Tests
 * then run CropImage on that intent and feed its result code and data back. They check the stored
 * background, the temp value in ClockPrefs, whether the screen finishes and what the drawn widget
 * shows. Each helper reads the screen's queue of started activities, so calls must follow the
 * screen's own order: pick, then crop.
 */
package reloj.widget.faceclockwidget.reloj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import eu.janmuller.android.simplecropimage.CropImage;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class BackSelectionTest {

	final Application app = RuntimeEnvironment.getApplication();

	Back_Selection open() {
		WidgetSetting setting = WidgetSettingTest.launch(app);
		setting.findViewById(R.id.Background_selection).performClick();
		// Building Back_Selection from the intent the settings screen really started gives it
		// whatever extras that screen passes; clearing afterwards drops any other starts the click
		// queued.
		Intent started = shadowOf(setting).getNextStartedActivity();
		shadowOf(setting).clearNextStartedActivities();
		return Robolectric.buildActivity(Back_Selection.class, started).setup().get();
	}

	/** Pages to an item and taps its button; returns what the screen started for a result. */
	Intent choose(Back_Selection screen, int position) {
		// ViewPager keeps only the current page and its neighbours as children, in no fixed order,
		// so the wanted page is found by its flag image: mResource holds the id given to
		// setImageResource and must equal imageIds[position].
		ViewPager pager = (ViewPager) screen.findViewById(R.id.pager);
		pager.setCurrentItem(position, false);
		// Lets the pager lay out and attach the pages around the new item before they are
		// searched.
		shadowOf(Looper.getMainLooper()).idle();
		for (int i = 0; i < pager.getChildCount(); i++) {
			View item = pager.getChildAt(i);
			int image = ReflectionHelpers.getField(item.findViewById(R.id.flag), "mResource");
			if (image == screen.imageIds[position]) {
				item.findViewById(R.id.imageView1).performClick();
			}
		}
		// Throws a NullPointerException when the tap started nothing for a result.
		return shadowOf(screen).getNextStartedActivityForResult().intent;
	}

	/** Answers the gallery pick with a picture of the given content Uri. */
	Intent pickPicture(Back_Selection screen, Intent pick, String uri) {
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		// A 6x4 PNG is enough for the screen to decode; registering it makes the content resolver
		// return these bytes for the Uri.
		Bitmap.createBitmap(6, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
		shadowOf(app.getContentResolver()).registerInputStream(Uri.parse(uri), new ByteArrayInputStream(png.toByteArray()));
		shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse(uri)));
		return shadowOf(screen).getNextStartedActivityForResult().intent;
	}

	@Test
	public void galleryPictureIsCroppedSavedAndShownOnTheWidget() {
		Back_Selection screen = open();
		Intent pick = choose(screen, 0);
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		Intent crop = pickPicture(screen, pick, "content://media/external/images/1");
		CropImage cropper = Robolectric.buildActivity(CropImage.class, crop).setup().get();
		// CropImage does its work in onCreate and has finished by setup, so its result can be
		// handed straight back.
		shadowOf(screen).receiveResult(crop, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());

		// After a successful crop temp is 1, the background holds Base64 bitmap text, and the
		// widget draws that same bitmap on gear_back.
		assertEquals(1, ClockPrefs.getTemp(app));
		Bitmap saved = WidgetSetting.decodeBase64Bitmap(ClockPrefs.getBackground(app));
		assertNotNull(saved);
		assertTrue(screen.isFinishing());
		View widget = ClockWidgetTest.drawWidget(app);
		Bitmap shown = ((BitmapDrawable) ((ImageView) widget.findViewById(R.id.gear_back)).getDrawable()).getBitmap();
		assertTrue(saved.sameAs(shown));
	}

	@Test
	public void builtInBackgroundIsCroppedAndSaved() {
		Back_Selection screen = open();
		// Item 3 is a built-in picture: it stores back 2 and goes straight to the crop screen with
		// no gallery pick.
		Intent crop = choose(screen, 3);
		assertEquals(2, ClockPrefs.getBack(app));
		assertEquals(CropImage.class.getName(), crop.getComponent().getClassName());
		assertFalse("waits for the crop", screen.isFinishing());
		CropImage cropper = Robolectric.buildActivity(CropImage.class, crop).setup().get();
		shadowOf(screen).receiveResult(crop, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
		assertEquals(1, ClockPrefs.getTemp(app));
		assertTrue(screen.isFinishing());
	}

	@Test
	public void cancelledPickOrCropKeepsTheBackground() {
		Back_Selection screen = open();
		// A cancelled pick must start no crop.
		shadowOf(screen).receiveResult(choose(screen, 0), Activity.RESULT_CANCELED, null);
		assertNull(shadowOf(screen).getNextStartedActivityForResult());

		Intent crop = pickPicture(screen, choose(screen, 0), "content://media/external/images/2");
		shadowOf(screen).receiveResult(crop, Activity.RESULT_CANCELED, null);
		// An OK crop whose intent carries no image path must also leave the stored background and
		// temp unchanged.
		shadowOf(screen).receiveResult(crop, Activity.RESULT_OK, new Intent());
		assertEquals("A", ClockPrefs.getBackground(app));
		assertEquals(0, ClockPrefs.getTemp(app));
		assertFalse(screen.isFinishing());
	}
}
