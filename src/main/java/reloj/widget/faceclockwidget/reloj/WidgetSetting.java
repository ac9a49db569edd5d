/*
 * Runs the clock widget's settings screen. onCreate sets up the ad objects, takes a theme color
 * from a tile image, styles and animates the option labels, and gives each option row its click
 * listener. Static fields hold the current digit values, colors, image tables and ad helpers that
 * other classes read, such as the dialog item listeners. BoltAdapter builds the rows of the bolt
 * list, and each row previews the stored background, a bolt image and the time drawn from
 * styleImages. onBackPressed uses the network state to choose between a finish screen and an exit
 * dialog.
 */
package reloj.widget.faceclockwidget.reloj;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Color;
import android.graphics.Shader;
import android.graphics.Shader.TileMode;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.text.format.Time;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.startapp.android.publish.adsCommon.StartAppSDK;

import java.util.Calendar;

import privates.service.ads.AdHelper;
import privates.service.ads.BClosure;
import privates.service.ads.BClosure2;
import privates.service.ads.FinishClass;

public class WidgetSetting extends Activity
{
	Time time;
	Calendar calendar;
	static String hourText;
	static String minuteText;
	static String secondText;
	/**
	 * BoltAdapter.getView uses the tens and ones values as indexes into styleImages, so each must
	 * stay within 0 to 9.
	 */
	static int hourTens;
	static int hourOnes;
	static int minuteTens;
	static int minuteOnes;
	static int secondTens;
	/**
	 * Created in onCreate and read statically elsewhere; for example, ClockSizeItemListener calls
	 * a() on it. It stays null until an instance of this activity has run onCreate.
	 */
	public static android.a interstitialAd;
	static int secondOnes;
	public static int spareCounter = 0;
	/**
	 * Set in onCreate; onBackPressed reads its connectivityManager.
	 */
	public static AdHelper adHelper;

	/**
	 * Index into currentAmPm when BoltAdapter shows the AM/PM image.
	 */
	static int selectedIndex;
	/**
	 * Filled in onCreate from the tile color. The two full colors use alpha 235 and the two Dim
	 * ones use alpha 135, and all four share the same RGB.
	 */
	public static int colorPrimary;
	public static int colorSecondary;
	public static int colorPrimaryDim;
	public static int colorSecondaryDim;

	/**
	 * getView indexes styleImages from 0 to 10, so any array assigned here needs at least 11
	 * entries laid out like digitImages. currentAmPm needs an entry at selectedIndex.
	 */
	static int[] styleImages = new int[] {};
	static int[] currentAmPm = new int[] {};

	/**
	 * Row images for BoltAdapter, indexed by list position. The row count comes from labels, so
	 * this array needs at least as many entries as labels (15 each).
	 */
	public static int[] boltImages = new int[] {
			R.drawable.bb1,
			R.drawable.bb2,
			R.drawable.bb3,
			R.drawable.bb4,
			R.drawable.bb5,
			R.drawable.bb6,
			R.drawable.bb7,
			R.drawable.bb8,
			R.drawable.bb9,
			R.drawable.bb10,
			R.drawable.bb11,
			R.drawable.bb12,
			R.drawable.bb13,
			R.drawable.bb14,
			R.drawable.bb15
	};

	public static String[] labels = new String[] {
			"A",
			"A",
			"A",
			"A",
			"A",
			"A",
			"A",
			"A",
			"A",
			"A",
			"A",
			"A",
			"A",
			"A",
			"A"
	};

	Animation fadeAnimation;
	TextView labelOne;
	TextView labelTwo;
	TextView labelThree;
	TextView hourFormatLabel;
	TextView labelFive;
	TextView titleText;
	RelativeLayout goToWidgetLayout;
	RelativeLayout clockSizeLayout;
	RelativeLayout clockTypeLayout;
	RelativeLayout backgroundLayout;
	RelativeLayout hourLayout;
	ImageView previewImage;
	Shader tileShader;

	/**
	 * All three refer to this activity; ClockSizeItemListener reaches appContext through its
	 * owner's setting field.
	 */
	Context appContext = this;
	Context activityContext = this;
	Context thisContext = this;

	/**
	 * Replaced in onCreate by the color blended from the tile.
	 */
	int tileColor = Color.WHITE;
	LinearLayout colorPickerLayout;

	int[] backImages = {
			R.drawable.back,
			R.drawable.back1,
			R.drawable.back2,
			R.drawable.back3,
			R.drawable.back4,
			R.drawable.back5,
			R.drawable.back6,
			R.drawable.back7,
			R.drawable.back8
	};
	/**
	 * Index n holds the image for digit n (0 to 9), and index 10 holds the entry that getView
	 * draws between hours and minutes when a table of this layout is used as styleImages. The Alt
	 * tables follow the same layout.
	 */
	int[] digitImages = {
			R.drawable.zero,
			R.drawable.one,
			R.drawable.two,
			R.drawable.three,
			R.drawable.four,
			R.drawable.five,
			R.drawable.six,
			R.drawable.seven,
			R.drawable.eight,
			R.drawable.nine,
			R.drawable.trans
	};
	int[] digitImagesAlt1 = {
			R.drawable.zero1,
			R.drawable.one1,
			R.drawable.two1,
			R.drawable.three1,
			R.drawable.four1,
			R.drawable.five1,
			R.drawable.six1,
			R.drawable.seven1,
			R.drawable.eight1,
			R.drawable.nine1,
			R.drawable.trans1
	};
	int[] digitImagesAlt2 = {
			R.drawable.zero2,
			R.drawable.one2,
			R.drawable.two2,
			R.drawable.three2,
			R.drawable.four2,
			R.drawable.five2,
			R.drawable.six2,
			R.drawable.seven2,
			R.drawable.eight2,
			R.drawable.nine2,
			R.drawable.trans2
	};
	int[] digitImagesAlt3 = {
			R.drawable.zero3,
			R.drawable.one3,
			R.drawable.two3,
			R.drawable.three3,
			R.drawable.four3,
			R.drawable.five3,
			R.drawable.six3,
			R.drawable.seven3,
			R.drawable.eight3,
			R.drawable.nine3,
			R.drawable.trans3
	};
	int[] digitImagesAlt4 = {
			R.drawable.zero4,
			R.drawable.one4,
			R.drawable.two4,
			R.drawable.three4,
			R.drawable.four4,
			R.drawable.five4,
			R.drawable.six4,
			R.drawable.seven4,
			R.drawable.eight4,
			R.drawable.nine4,
			R.drawable.trans4
	};
	/**
	 * Index 0 is PM and index 1 is AM, in the same order in every Alt table.
	 */
	int[] amPmImages = {
			R.drawable.pm,
			R.drawable.am
	};
	int[] amPmImagesAlt1 = {
			R.drawable.pm1,
			R.drawable.am1
	};
	int[] amPmImagesAlt2 = {
			R.drawable.pm2,
			R.drawable.am2
	};
	int[] amPmImagesAlt3 = {
			R.drawable.pm3,
			R.drawable.am3
	};
	int[] amPmImagesAlt4 = {
			R.drawable.pm4,
			R.drawable.am4
	};

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		// Must come before setContentView, because Android rejects window features requested after
		// content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		StartAppSDK.init(this, getResources().getString(R.string.startapp), true);
		// The layout must be set before the findViewById calls below, or they find no views.
		setContentView(R.layout.setting);
			
		// Static instance shared with other classes; it is created here before its methods are
		// called below.
		interstitialAd = new android.a(activityContext, activityContext.getResources().getString(R.string.inter));
		
		android.a.a(activityContext);
		// onBackPressed depends on this being set.
		adHelper = new AdHelper(activityContext, activityContext.getPackageName());
		RelativeLayout adContainer = (RelativeLayout)findViewById(R.id.RelojAdmobAds);
		interstitialAd
		.a(adContainer, activityContext, activityContext.getResources()
				.getString(R.string.ntv_med));

		final Window window = getWindow();
	    window.getAttributes().windowAnimations = R.style.animationdialog;

		fadeAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.animationforall);

		Bitmap tile = BitmapFactory.decodeResource(appContext.getResources(), R.drawable.cheetah_tile1);
		// Scaling the tile down to one pixel with filtering blends it into roughly one color. The
		// temporary bitmap is recycled at once because only that pixel value is kept.
		Bitmap smallTile = Bitmap.createScaledBitmap(tile, 1, 1, true);
		int tileColor = smallTile.getPixel(0, 0);
		smallTile.recycle();
		this.tileColor = tileColor;

		// Example: a tile blending to RGB (200,150,50) gives colorPrimary ARGB(235,200,150,50) and
		// colorPrimaryDim ARGB(135,200,150,50).
		colorPrimary = Color.argb(235, Color.red(tileColor), Color.green(tileColor), Color.blue(tileColor));
		colorSecondary = Color.argb(235, Color.red(tileColor), Color.green(tileColor), Color.blue(tileColor));
		colorPrimaryDim = Color.argb(135, Color.red(tileColor), Color.green(tileColor), Color.blue(tileColor));
		colorSecondaryDim = Color.argb(135, Color.red(tileColor), Color.green(tileColor), Color.blue(tileColor));

		// Just some stuff to layout defined to references.
		goToWidgetLayout = (RelativeLayout) findViewById(R.id.Go_To_Widget);
		clockSizeLayout = (RelativeLayout) findViewById(R.id.Clock_Size);
		clockTypeLayout = (RelativeLayout) findViewById(R.id.Clock_Type);
		backgroundLayout = (RelativeLayout) findViewById(R.id.Background_selection);
		colorPickerLayout = (LinearLayout) findViewById(R.id.Color_Piker);
		previewImage = (ImageView)findViewById(R.id.VVV);
		// The preview shows the color saved in ClockPrefs, and onResume repeats this.
		previewImage.setBackgroundColor(ClockPrefs.getColor(appContext));

		hourLayout = (RelativeLayout) findViewById(R.id.TT_Hour);

		titleText = (TextView) findViewById(R.id.ttt);
		labelOne = (TextView) findViewById(R.id.tt1);
		labelTwo = (TextView) findViewById(R.id.tt2);
		labelThree = (TextView) findViewById(R.id.tt3);
		hourFormatLabel = (TextView) findViewById(R.id.tt4);
		labelFive = (TextView) findViewById(R.id.tt5);

		Bitmap bBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.cheetah_tile1);
		// REPEAT in both directions tiles the bitmap across the glyphs, so the labels below are
		// painted with the tile's pattern instead of a flat color.
		tileShader = new BitmapShader(bBitmap, TileMode.REPEAT, TileMode.REPEAT);
	
		titleText.getPaint().setShader(tileShader);
		labelOne.getPaint().setShader(tileShader);
		labelTwo.getPaint().setShader(tileShader);
		labelThree.getPaint().setShader(tileShader);
		hourFormatLabel.getPaint().setShader(tileShader);
		labelFive.getPaint().setShader(tileShader);

		// Adds a glow in the fully opaque tile color, with radius 25 and a half-pixel offset.
		titleText.setShadowLayer(25.0f, .5f, .5f, Color.argb(255, Color.red(tileColor), Color.green(tileColor), Color.blue(tileColor)));
		labelOne.setShadowLayer(25.0f, .5f, .5f, Color.argb(255, Color.red(tileColor), Color.green(tileColor), Color.blue(tileColor)));
		labelTwo.setShadowLayer(25.0f, .5f, .5f, Color.argb(255, Color.red(tileColor), Color.green(tileColor), Color.blue(tileColor)));
		labelThree.setShadowLayer(25.0f, .5f, .5f, Color.argb(255, Color.red(tileColor), Color.green(tileColor), Color.blue(tileColor)));
		hourFormatLabel.setShadowLayer(25.0f, .5f, .5f, Color.argb(255, Color.red(tileColor), Color.green(tileColor), Color.blue(tileColor)));
		labelFive.setShadowLayer(25.0f, .5f, .5f, Color.argb(255, Color.red(tileColor), Color.green(tileColor), Color.blue(tileColor)));

		// A stored format of 1 shows the label 12 Hr, and any other value shows 24 Hr.
		if (ClockPrefs.getHourFormat(appContext) == 1)
		{
			hourFormatLabel.setText("12 Hr");
			hourFormatLabel.getPaint().setShader(tileShader);
		}
		else
		{
			hourFormatLabel.setText("24 Hr");
			hourFormatLabel.getPaint().setShader(tileShader);
		}

		// All six labels share one Animation object, so they fade together.
		titleText.startAnimation(fadeAnimation);
		labelOne.startAnimation(fadeAnimation);
		labelTwo.startAnimation(fadeAnimation);
		labelThree.startAnimation(fadeAnimation);
		hourFormatLabel.startAnimation(fadeAnimation);
		labelFive.startAnimation(fadeAnimation);

		goToWidgetLayout.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				startActivity(new Intent(WidgetSetting.this, How_To_Use.class));
			}
		});

		// Each option row gets a listener that holds this activity. Items in the clock size dialog
		// are then handled by ClockSizeItemListener, which reaches this activity through
		// ClockSizeListener.
		clockSizeLayout.setOnClickListener(new ClockSizeListener(this));

		clockTypeLayout.setOnClickListener(new ClockTypeListener(this));

		backgroundLayout.setOnClickListener(new BackgroundListener(this));

		hourLayout.setOnClickListener(new HourFormatListener(this));
	}

	@Override
	protected void onResume()
	{
		// Read again on every resume so that a color saved after onCreate is shown.
		previewImage.setBackgroundColor(ClockPrefs.getColor(appContext));
		titleText.startAnimation(fadeAnimation);
		labelOne.startAnimation(fadeAnimation);
		labelTwo.startAnimation(fadeAnimation);
		labelThree.startAnimation(fadeAnimation);
		hourFormatLabel.startAnimation(fadeAnimation);
		labelFive.startAnimation(fadeAnimation);
		super.onResume();
	}

	@Override
	public void onBackPressed() {
		// super.onBackPressed is not called, so the back key does not close this screen by itself.
		AdHelper helper = WidgetSetting.adHelper;
		Context context = activityContext;
		String message = activityContext.getString(R.string.app_na);
		// Online: go to the finish screen; offline: ask before exiting.
		if (stateOf(helper.connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE)) != NetworkInfo.State.CONNECTED
				&& stateOf(helper.connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE)) != NetworkInfo.State.CONNECTING
				&& stateOf(helper.connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI)) != NetworkInfo.State.CONNECTING
				&& stateOf(helper.connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI)) != NetworkInfo.State.CONNECTED) {
			// Reached only when neither network is connected or connecting. Example: a missing
			// mobile network (null, so DISCONNECTED) with wifi DISCONNECTED shows the dialog. If
			// both networks report another state, such as SUSPENDED, neither branch runs and the
			// key press does nothing.
			if (stateOf(helper.connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE)) == NetworkInfo.State.DISCONNECTED
					|| stateOf(helper.connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI)) == NetworkInfo.State.DISCONNECTED) {
				AlertDialog dialog = new AlertDialog.Builder(context).create();
				dialog.setTitle("Do You Want To Exit ?");
				dialog.setMessage(message);
				// Both button handlers receive the helper, and both receive the dialog; BClosure
				// also receives the context.
				dialog.setButton("Yes", new BClosure(helper, dialog, context));
				dialog.setButton2("No", new BClosure2(helper, dialog));
				dialog.show();
			}
		} else {
			// Example: wifi CONNECTED with mobile null opens FinishClass.
			context.startActivity(new Intent(context, FinishClass.class));
		}
	}

	// A network the device lacks (no mobile radio on a wifi-only tablet) counts as disconnected.
	private static NetworkInfo.State stateOf(NetworkInfo info) {
		return info == null ? NetworkInfo.State.DISCONNECTED : info.getState();
	}

	/**
	 * Any exception during decoding leaves the result null, and BitmapFactory also returns null
	 * for bytes that are not an image, so callers must accept a null result.
	 */
	public static Bitmap decodeBase64Bitmap(String imgStr) {
		Bitmap bmp = null;
		try {
			byte[] decodedString = Base64.decode(imgStr, Base64.DEFAULT);
			bmp = BitmapFactory.decodeByteArray(decodedString, 0,
					decodedString.length);
		} catch (Exception e) {
			e.getMessage();
		}
		return bmp;
	}

/*
 * Adapter for the bolt selection list.
 */
public static final class BoltAdapter extends BaseAdapter
{
	/**
	 * A new holder is made for every row and is not cached on the view, so it only groups the
	 * lookups within one getView call.
	 */
	public final class ViewHolder
	{
		TextView label;
		ImageView gearImage;
		ImageView shadowImage;
		ImageView boltImage;
		ImageView aImage;
		ImageView bImage;
		ImageView cImage;
		ImageView dImage;
		ImageView eImage;
		ImageView fImage;
	}
	Context context;
	int[] boltImages;
	String[] labels;
	/**
	 * Static, so all adapters share it; each constructor replaces it with an inflater from its own
	 * context.
	 */
	private static LayoutInflater inflater = null;
	
	public BoltAdapter (WidgetSetting setting,String[] labels,int[] boltImages,Context context)
	{
		// The setting assignment below overwrites this, so the adapter always uses the settings
		// activity for inflation, animation and ClockPrefs.
		this.context = context;
		this.labels = labels;
		this.context = setting;
		this.boltImages = boltImages;
		inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		// The row count is labels.length (15), so boltImages needs at least that many entries.
		return labels.length;
	}

	@Override
	public Object getItem(int position) {
		// Both the item and the id are the position itself.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint({ "InflateParams", "ViewHolder" })
	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		ViewHolder holder = new ViewHolder();
		// A new row is inflated on every call, and convertView is not reused.
		View rowView = inflater.inflate(R.layout.bolt_item_row, null); 
		holder.label = (TextView) rowView.findViewById(R.id.textView1);
		holder.gearImage = (ImageView) rowView.findViewById(R.id.Gear);
		holder.shadowImage = (ImageView) rowView.findViewById(R.id.Shadow);
		holder.boltImage = (ImageView) rowView.findViewById(R.id.Bolt);
		
		holder.aImage= (ImageView) rowView.findViewById(R.id.a1);
		holder.bImage = (ImageView) rowView.findViewById(R.id.b1);
		holder.cImage = (ImageView) rowView.findViewById(R.id.c1);
		holder.dImage = (ImageView) rowView.findViewById(R.id.d1);
		holder.eImage = (ImageView) rowView.findViewById(R.id.e1);
		holder.fImage = (ImageView) rowView.findViewById(R.id.f1);
		
		
		Animation anim = AnimationUtils.loadAnimation(context.getApplicationContext(), R.anim.animationforall1);
        holder.label.setText(labels[position]);
      	// A temp value of 0 shows a built-in image. Otherwise the stored Base64 background is
      	// decoded, and a failed decode sets a null bitmap, which leaves the image empty.
      	if(ClockPrefs.getTemp(context)==0){
			holder.gearImage.setImageResource(R.drawable.temp_imageback);
   		}  	
   		else{
   			holder.gearImage.setImageBitmap(decodeBase64Bitmap(ClockPrefs.getBackground(context)));
   		}
        holder.boltImage.setImageResource(boltImages[position]);
        
     		// Hours and minutes appear as four digit images with styleImages[10] between them; for
     		// example, 09:45 uses indexes 0, 9, 10, 4 and 5.
     		holder.aImage.setImageResource(styleImages[hourTens]);
        	holder.bImage.setImageResource(styleImages[hourOnes]);
        	holder.cImage.setImageResource(styleImages[10]);
        	holder.dImage.setImageResource(styleImages[minuteTens]);
        	holder.eImage.setImageResource(styleImages[minuteOnes]);
    	// A format of 1 hides the AM/PM slot, and any other value shows
    	// currentAmPm[selectedIndex].
    	if(ClockPrefs.getHourFormat(context)==1)
    	{
    		// INVISIBLE keeps the slot's space, so the row layout does not shift.
    		holder.fImage.setVisibility(View.INVISIBLE);
    	}
    	else{
    		holder.fImage.setVisibility(View.VISIBLE);
    		holder.fImage.setImageResource(WidgetSetting.currentAmPm[selectedIndex]);
    	}
        // Each row plays animationforall1 as it is created.
        rowView.startAnimation(anim);
		return rowView;
	}
}

}
