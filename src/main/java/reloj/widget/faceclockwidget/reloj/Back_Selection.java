/*
 * Lets the user choose the clock background from a swipeable pager. Tapping a page's caption on
 * the first page opens the gallery. On any other page, it writes that page's built-in drawable to
 * a temp PNG file. Both paths then open the crop screen with `tempFile`. The crop result is
 * masked, PNG-encoded, Base64-stored through `ClockPrefs`, and the activity finishes. `tempFile`
 * is shared by the click handler, `launchCrop` and `onActivityResult`, and the request codes chain
 * the steps as pick, then crop, then store.
 */
package reloj.widget.faceclockwidget.reloj;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.viewpagerindicator.CirclePageIndicator;

import eu.janmuller.android.simplecropimage.CropImage;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class Back_Selection extends Activity {

	/**
	 * Builds one page per entry of `imageIds`. The page root must be a `RelativeLayout`, because
	 * `isViewFromObject` and `destroyItem` cast the page key to that type.
	 */
	public final class BackgroundAdapter extends PagerAdapter {
		Context context;
		int[] imageIds;

		public BackgroundAdapter(Context context, int[] imageIds) {
			this.context = context;
			this.imageIds = imageIds;
		}

		@Override
		public final int getCount() {
			return imageIds.length;
		}

		@Override
		public final boolean isViewFromObject(View view, Object object) {
			// `instantiateItem` returns the inflated view itself as the page key, so an identity
			// comparison is enough.
			return view == ((RelativeLayout) object);
		}

		@SuppressLint("NewApi")
		@Override
		public final Object instantiateItem(ViewGroup container,
				final int position) {

			inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View itemView = inflater.inflate(R.layout.viewpager_itembg,
					container, false);
			ImageView imageView = (ImageView) itemView
					.findViewById(R.id.flag);
			final TextView textView = (TextView) itemView
					.findViewById(R.id.imageView1);

			// The tile is cut to the `btn_back` shape to form the caption's background.
			Bitmap tile = BitmapFactory.decodeResource(
					hostContext.getResources(),
					R.drawable.cheetah_tile1);
			Bitmap mask = BitmapFactory.decodeResource(context.getResources(),
					R.drawable.btn_back);
			Drawable drawable = new BitmapDrawable(getResources(),
					maskBitmap(tile, mask));
			textView.setBackground(drawable);
			Typeface fontFace = Typeface.createFromAsset(getAssets(),
					"RevueBT.ttf");
			textView.setTypeface(fontFace);

			// The same tile, set as a repeating shader on the caption's text paint, fills the
			// glyphs with the tile pattern rather than a flat colour.
			Bitmap shaderTile = BitmapFactory.decodeResource(Back_Selection.this.getResources(),
					R.drawable.cheetah_tile1);

			BitmapShader tileShader = new BitmapShader(shaderTile,
					Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);

			Paint paint = textView.getPaint();

			paint.setShader(tileShader);

			imageView.setImageResource(imageIds[position]);

			// Records the chosen page in `ResourceConstants` and returns result code 2 with the
			// drawable id under `imageId`. It resets the `bb` pref to 0 before either branch runs.
			textView.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View view) {

					ResourceConstants.iconResId = imageIds[position];
					ResourceConstants.selectedIndex = position;
					Intent returnIntent = new Intent();
					returnIntent.putExtra("imageId", imageIds[position]);
					Back_Selection.this.selectedViewId = view.getId();
					Back_Selection.this.setResult(2, returnIntent);
					ClockPrefs.setBb(context,0);
					// Page 0 is the gallery entry, because `onCreate` puts `gallry_select` first
					// in `imageIds`.
					if (position == 0) {

						ClockPrefs.setBack(context,position);

						Intent intent = new Intent(Intent.ACTION_PICK);
						intent.setType("image/*");
						// The picked image comes back to `onActivityResult` under
						// `PICK_FROM_FILE`.
						Back_Selection.this.startActivityForResult(intent, PICK_FROM_FILE);
						
						
						WidgetSetting.interstitialAd.loadInterstitial(baseContext,baseContext.getResources().getString(R.string.inter));
						
						

					} else {

						// Built-in pages store their position minus one, so page 3 (`back2`)
						// stores 2.
						ClockPrefs.setBack(context,position-1);
						// For built-in picks, `bb` is set to the page count, which is 10 with the
						// array from `onCreate`, instead of the 0 set above.
						ClockPrefs.setBb(context,imageIds.length);

						Bitmap b = BitmapFactory.decodeResource(
								Back_Selection.this.getResources(),
								imageIds[position]);
						// Picks the same path that `onCreate` picks: external storage when
						// mounted, otherwise the app files dir. This keeps `launchCrop` reading
						// the file written here.
						if ("mounted".equals(Environment.getExternalStorageState())) {
							tempFile = new File(Environment
									.getExternalStorageDirectory(),
									"temp_photo.jpg");
						} else {

							tempFile = new File(Back_Selection.this.getFilesDir(),
									"temp_photo.jpg");
						}

						FileOutputStream fos = null;
						// The stream is closed in `finally` even if compression throws. A failure
						// is only printed, and `launchCrop` still runs on whatever the file holds.
						try {

							fos = new FileOutputStream(tempFile);
							b.compress(Bitmap.CompressFormat.PNG, 100, fos);
						} catch (Exception e) {
							e.printStackTrace();
						} finally {
							if (fos != null) {
								try {
									fos.close();
								} catch (IOException e) {
									e.printStackTrace();
								}
							}
						}
						launchCrop();
					}
					
					// Runs after both branches.
					ClockPrefs .setColorFlag(hostContext);
					
				}
			});
			
			((ViewPager) container).addView(itemView);
			return itemView;
		}

		@Override
		public final void destroyItem(ViewGroup container, int position, Object object) {
			((ViewPager) container).removeView((RelativeLayout) object);
		}

		LayoutInflater inflater;
	}

	/**
	 * Copies in 1024-byte chunks until `read` returns -1. It closes neither stream, so the caller
	 * must close both.
	 */
	private static void copyStream(InputStream input, OutputStream output)
			throws IOException {
		byte[] buffer = new byte[1024];
		int bytesRead;
		while ((bytesRead = input.read(buffer)) != -1) {
			output.write(buffer, 0, bytesRead);
		}
	}

	/**
	 * Scales `src` to the mask's size and draws it. It then draws the mask with `DST_IN`, which
	 * keeps `src` pixels only where the mask is opaque, weighted by mask alpha. A mask pixel with
	 * alpha 0 gives a transparent pixel, and alpha 255 leaves the `src` pixel unchanged. The
	 * result is an ARGB_8888 bitmap with the mask's dimensions.
	 */
	private static Bitmap maskBitmap(Bitmap src, Bitmap mask) {
		Canvas canvas = new Canvas();
		src = Bitmap.createScaledBitmap(src, mask.getWidth(),
				mask.getHeight(), false);
		Bitmap result = Bitmap.createBitmap(src.getWidth(), src.getHeight(),
				Bitmap.Config.ARGB_8888);
		canvas.setBitmap(result);
		Paint dstPaint = new Paint();
		dstPaint.setFilterBitmap(false);
		canvas.drawBitmap(src, 0, 0, dstPaint);
		dstPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
		canvas.drawBitmap(mask, 0, 0, dstPaint);
		dstPaint.setXfermode(null);
		return result;
	}

	ViewPager pager;
	PagerAdapter adapter;
	Animation fadeAnimation;
	CirclePageIndicator indicator;
	/**
	 * Index 0 is the gallery tile, and indexes 1 to 9 are built-in backgrounds; the adapter's
	 * click handler relies on this order.
	 */
	int[] imageIds;

	int lastIndex = 0;
	int selectedViewId;
	/**
	 * This and `baseContext` both refer to the activity. They are used from inside the adapter and
	 * its click listener.
	 */
	Context hostContext = Back_Selection.this;
	
	int lastPage = 0;
	float lastOffset = 0;
	Context baseContext = Back_Selection.this;
	private File tempFile;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow()
				.setFlags(
						WindowManager.LayoutParams.FLAG_FULLSCREEN,
						WindowManager.LayoutParams.FLAG_FULLSCREEN);

		setContentView(R.layout.frame);

		WindowManager.LayoutParams WMLP = getWindow().getAttributes();
		WMLP.windowAnimations = R.style.animationdialog;

		imageIds = new int[] { R.drawable.gallry_select, R.drawable.back,
				R.drawable.back1, R.drawable.back2, R.drawable.back3,
				R.drawable.back4, R.drawable.back5, R.drawable.back6,
				R.drawable.back7, R.drawable.back8

		};

		pager = (ViewPager) findViewById(R.id.pager);
		adapter = new BackgroundAdapter(this, imageIds);

		pager.setAdapter(adapter);
		fadeAnimation = AnimationUtils.loadAnimation(this, R.anim.fadein);
		indicator = (CirclePageIndicator) findViewById(R.id.indicator);
		// The indicator is bound after the adapter is set, so it can read the page count.
		indicator.setViewPager(pager);
		indicator.startAnimation(fadeAnimation);

		// Sets `tempFile` up front, so the gallery result has a target even when no built-in page
		// was tapped first.
		if ("mounted".equals(Environment.getExternalStorageState())) {
			tempFile = new File(Environment.getExternalStorageDirectory(),
					"temp_photo.jpg");
		} else {

			tempFile = new File(this.getFilesDir(), "temp_photo.jpg");
		}

		if ("mounted".equals(Environment.getExternalStorageState())) {
			tempFile = new File(Environment.getExternalStorageDirectory(),
					"temp_photo.jpg");
		} else {

			tempFile = new File(this.getFilesDir(), "temp_photo.jpg");
		}

	}

	@Override
	public void onBackPressed() {

		Intent returnIntent = new Intent();
		// Returns the drawable id of the page currently shown, under the key `imageID`.
		returnIntent.putExtra("imageID", imageIds[pager.getCurrentItem()]);
		setResult(2, returnIntent);
		finish();
		
		// Shows the interstitial that the gallery tap loaded through `WidgetSetting`.
		WidgetSetting.interstitialAd.showInterstitial();
		super.onBackPressed();
	}

	/**
	 * Hands the temp file path to the crop activity and asks for scaling with a 3:2 aspect. Its
	 * answer arrives under `REQUEST_CROP`.
	 */
	private void launchCrop() {

		Intent intent = new Intent(this, CropImage.class);
		intent.putExtra("image-path", tempFile.getPath());
		 intent.putExtra("scale", true);

		 intent.putExtra("aspectX", 3);
		 intent.putExtra("aspectY", 2);

		startActivityForResult(intent, REQUEST_CROP);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// A cancelled or failed result returns here, before the switch and without calling
		// `super`.
		if (resultCode != RESULT_OK) {
			return;
		}

		switch (requestCode) {
		case CROP_FROM_CAMERA:

			launchCrop();

			break;

		// Copies the picked content URI into `tempFile`, then crops it. Any exception is logged
		// and no crop starts.
		case PICK_FROM_FILE:
			try {
				InputStream inputStream = getContentResolver().openInputStream(
						data.getData());
				FileOutputStream fileOutputStream = new FileOutputStream(
						tempFile);
				copyStream(inputStream, fileOutputStream);
				fileOutputStream.close();
				inputStream.close();

				launchCrop();
			} catch (Exception e) {

				Log.e("MainActivity", "Error while creating temp file", e);
			}

			break;

		// Decodes `tempFile`, cuts it to the `imageback` shape, and stores it as a Base64 PNG
		// string. `MyService` reads that string back through `getBackground` and `decodeBitmap`
		// when `getTemp` is nonzero.
		case REQUEST_CROP:
			// A crop result without `image-path` returns here, without storing anything or
			// finishing.
			if (data.getStringExtra("image-path") == null) {
				return;
			}
			Bitmap picture = BitmapFactory
					.decodeFile(tempFile.getPath());
			Bitmap mask = BitmapFactory.decodeResource(
					hostContext.getResources(),
					R.drawable.imageback);
			Bitmap bitmap = maskBitmap(picture, mask);
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, bos);
			byte[] byte_arr = bos.toByteArray();
			String image_str = Base64.encodeToString(byte_arr, Base64.DEFAULT);
			ClockPrefs.setBackground(hostContext,image_str);
			ClockPrefs.setTemp(hostContext);
			
			finish();

			break;

		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	private final static int CROP_FROM_CAMERA = 2;

	private final static int PICK_FROM_FILE = 1;

	private final static int REQUEST_CROP = 3;

}
