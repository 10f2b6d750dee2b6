/*
 * Shows the result screen for the group text passed in the "group" extra, animates it in, and
 * offers three actions: restart, share a snapshot, or open a store search. onCreate binds the
 * views before it wires listeners and starts animations, because those steps use the bound fields.
 * Restart goes through an interstitial ad when one is ready and otherwise navigates at once; the
 * id field tells the ad's hidden callback which action to finish. Sharing renders llSub into a
 * bitmap, writes it as a JPEG under external storage and hands the file's URI to a share chooser.
 */
package com.obvarix;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.obvarix.utilis.Utils;
import com.startapp.android.publish.adsCommon.Ad;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.adListeners.AdDisplayListener;
import com.vintexsoftware.obvarix.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;

public class DisplayScanResult extends Activity implements View.OnClickListener {

	private Animation fadin_translate_bottom_1;
	private Animation fadin_translate_bottom_2;
	private Animation fadin_translate_bottom_3;
	private LinearLayout llagain;
	private LinearLayout llshare;
	private LinearLayout lllike;
	private LinearLayout lltext;
	long firstTime = 0;
	TextView tvresult, tvgroup, tvcalculate;
	String result_diagnostic, result_systolic, group;
	double diagnostic, systolic;
	Animation slide = null, animation;
	Uri bmpuri = null;
	long firsttime = 0;
	long secondtime = 0;
	RelativeLayout llSub;
	Bitmap b;
	LinearLayout layout_heart;
	private AdDisplayListener adDisplayListener;
	protected int id;
	/**
	 * Built with the activity as context when the instance is created, so loadAd can start
	 * fetching an ad during onCreate.
	 */
	private StartAppAd startAppAd = new StartAppAd(this);
	int next;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.scan_result);
		loadAd();
		bindview();
		addListener();
		listAnim();

		// A missing extra gives null, and setText then shows empty text.
		group = getIntent().getStringExtra("group");

		firstTime = System.currentTimeMillis();

		tvgroup.setText(group);

		// The drawing cache is enabled, then the view is measured and laid out at its natural
		// size, so getDrawingCache in the share handler has content sized to llSub. Measuring with
		// UNSPECIFIED and size 0 lets the view take whatever size it asks for.
		llSub.setDrawingCacheEnabled(true);

		llSub.measure(View.MeasureSpec.makeMeasureSpec(0,
				View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0,
				View.MeasureSpec.UNSPECIFIED));

		llSub.layout(0, 0, llSub.getMeasuredWidth(), llSub.getMeasuredHeight());
		firsttime = System.currentTimeMillis();

		secondtime = System.currentTimeMillis();

		// The animation field is reused: the first zoom plays on the group label for 200 ms, then
		// a second zoom is loaded for the text block at 800 ms. The label already holds the first
		// instance through startAnimation.
		animation = AnimationUtils.loadAnimation(getApplicationContext(),
				R.anim.scalezoom);
		animation.setDuration(200);
		tvgroup.startAnimation(animation);
		animation = AnimationUtils
				.loadAnimation(getApplicationContext(), R.anim.newzoom);

		animation.setDuration(800);
		lltext.startAnimation(animation);
	}

	/**
	 * Starts an automatic ad load and builds the listener that showAd uses. Only adHidden acts,
	 * and only when id holds iv_again, so closing the ad completes the restart.
	 */
	public void loadAd() {
		startAppAd.loadAd(StartAppAd.AdMode.AUTOMATIC);

		adDisplayListener = new AdDisplayListener() {

			@Override
			public void adHidden(Ad arg0) {
				switch (id) {

				case R.id.iv_again:
					loadGetStartedActivity();
					break;

				}
			}

			@Override
			public void adDisplayed(Ad arg0) {

			}

			@Override
			public void adClicked(Ad ad) {

			}

			@Override
			public void adNotDisplayed(Ad ad) {
			}

		};
	}

	/**
	 * Each of the three action rows is made visible and given its own fade-and-slide animation.
	 */
	private void listAnim() {
		fadin_translate_bottom_1 = AnimationUtils.loadAnimation(this,
				R.anim.fadin_translate_bottom_1);
		fadin_translate_bottom_2 = AnimationUtils.loadAnimation(this,
				R.anim.fadin_translate_bottom_2);
		fadin_translate_bottom_3 = AnimationUtils.loadAnimation(this,
				R.anim.fadin_translate_bottom_3);

		llagain.setVisibility(View.VISIBLE);
		llagain.startAnimation(fadin_translate_bottom_1);
		llshare.setVisibility(View.VISIBLE);
		llshare.startAnimation(fadin_translate_bottom_2);
		lllike.setVisibility(View.VISIBLE);
		lllike.startAnimation(fadin_translate_bottom_3);
	}

	private void addListener() {
		findViewById(R.id.iv_again).setOnClickListener(this);
		findViewById(R.id.iv_share).setOnClickListener(this);
		findViewById(R.id.iv_more).setOnClickListener(this);
	}

	private void bindview() {
		llSub = findViewById(R.id.llSub);
		tvgroup = findViewById(R.id.tvgroup);
		llagain = findViewById(R.id.llagain);
		llshare = findViewById(R.id.llShare);
		lllike = findViewById(R.id.llLike);
		lltext = findViewById(R.id.lltext);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_more:
			loadGetMore();
			break;
		case R.id.iv_again:
			// The pressed button is stored before showAd so that adHidden knows which navigation
			// to run once the ad closes.
			id = R.id.iv_again;
			if (startAppAd.isReady())
				startAppAd.showAd(adDisplayListener);
			else
				loadGetStartedActivity();
			break;
		case R.id.iv_share:
			// The cache is copied into a new bitmap, so b stays valid if the view later rebuilds
			// its cache.
			llSub.buildDrawingCache(true);
			b = Bitmap.createBitmap(llSub.getDrawingCache());
			llSub.setDrawingCacheEnabled(true);

			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			// The image is compressed in memory at JPEG quality 100, and the bytes are written
			// only after the file has been created.
			b.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
			// The file is named after the current time in milliseconds and placed in an "images"
			// folder at the root of external storage.
			File f = new File(Environment.getExternalStorageDirectory()
					.getPath() + "/" + "images",
					System.currentTimeMillis() + ".jpg");

			// The URI is built before any writing happens; the catch below clears it if any step
			// fails.
			bmpuri = Uri.fromFile(f);

			try {
				f.getParentFile().mkdirs();
				f.createNewFile();
				FileOutputStream fo = new FileOutputStream(f);
				try {
					fo.write(bytes.toByteArray());
				} finally {
					// Closing in finally releases the file even when write throws, and the
					// exception still reaches the outer catch.
					fo.close();
				}
			} catch (Exception e) {
				bmpuri = null;
				Toast.makeText(this, "Unable to save the image to share",
						Toast.LENGTH_SHORT).show();
			}

			// bmpuri is cleared when writing the file failed, so no chooser opens for a missing file.
			if (bmpuri != null) {
				Intent shareIntent = new Intent();
				shareIntent.setAction(Intent.ACTION_SEND);
				shareIntent.putExtra(Intent.EXTRA_STREAM, bmpuri);
				shareIntent.setType("image/*");
				startActivity(Intent.createChooser(shareIntent, "Share Image"));
			}

			break;

		default:
			break;
		}

	}

	/**
	 * Opens the store with a publisher search built from Utils.DEV_ACC_NAME; the market scheme
	 * needs an installed app that handles it.
	 */
	private void loadGetMore() {
		Intent intentG = new Intent(Intent.ACTION_VIEW);
		intentG.setData(Uri.parse("market://search?q=pub:"
				+ Utils.DEV_ACC_NAME));
		startActivity(intentG);

	}

	/**
	 * finish removes this screen, so pressing back in GetStarted does not return to the result.
	 */
	private void loadGetStartedActivity() {
		Intent i = new Intent(getApplicationContext(), GetStarted.class);
		startActivity(i);
		finish();

	}
}
