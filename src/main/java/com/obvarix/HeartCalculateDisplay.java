/*
 * Interim screen that plays a zoom on the heart layout, waits five seconds, then forwards the
 * "group" extra to DisplayScanResult, showing an interstitial first if one is ready. onCreate
 * binds the layout before loadAd and before the animation that uses it. The delayed task and the
 * ad listener share id, so the result opens either directly or when the ad closes.
 */
package com.obvarix;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;

import com.startapp.android.publish.adsCommon.Ad;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.adListeners.AdDisplayListener;
import com.vintexsoftware.obvarix.R;

public class HeartCalculateDisplay extends Activity {

	long firstTime = 0;
	String result_diagnostic, result_systolic, group;
	double diagnostic, systolic;
	Animation animation;
	LinearLayout layout_heart;

	private AdDisplayListener adDisplayListener;
	protected int id;
	private StartAppAd startAppAd = new StartAppAd(this);
	int next;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.display_heart);
		bindview();
		loadAd();

		// group is only read here and passed on when forwarding; a missing extra is forwarded as
		// null.
		group = getIntent().getStringExtra("group");

		firstTime = System.currentTimeMillis();

		animation = AnimationUtils.loadAnimation(getApplicationContext(),
				R.anim.scalezoom);
		animation.setDuration(200);
		layout_heart.startAnimation(animation);

		// After 5000 ms, unless the screen was closed, either an ad is shown, with navigation
		// deferred to adHidden, or the result opens at once; the marker 101 links the two paths.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				if (isFinishing())
					return;
				id = 101;
				if (startAppAd.isReady())
					startAppAd.showAd(adDisplayListener);
				else
					loadDisplayScanResult();
			}
		}, 5000);

	}

	/**
	 * finish drops this screen, so pressing back on the result does not return to it.
	 */
	private void loadDisplayScanResult() {
		Intent i = new Intent(getApplicationContext(), DisplayScanResult.class);
		i.putExtra("group", group);
		startActivity(i);
		finish();
	}

	public void loadAd() {
		startAppAd.loadAd(StartAppAd.AdMode.AUTOMATIC);

		adDisplayListener = new AdDisplayListener() {

			@Override
			public void adHidden(Ad arg0) {
				// Navigation happens only when id is 101, which the delayed task sets just before
				// showAd.
				switch (id) {

				case 101:
					loadDisplayScanResult();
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

	private void bindview() {
		layout_heart = findViewById(R.id.layout_heart);
	}
}
