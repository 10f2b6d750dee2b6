/*
 * Entry screen that initialises the ad library and then offers start, more apps, rate and privacy
 * actions. The library is initialised in onCreate before the layout is set and before loadAd runs.
 * Start shows an interstitial when one is ready, and id tells adHidden to open MainActivity;
 * otherwise MainActivity opens directly. Back opens GetMoreActivity and closes this screen.
 */
package com.obvarix;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.obvarix.utilis.Utils;
import com.startapp.android.publish.adsCommon.Ad;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;
import com.startapp.android.publish.adsCommon.adListeners.AdDisplayListener;
import com.vintexsoftware.obvarix.R;

public class GetStarted extends Activity implements View.OnClickListener {

	private AdDisplayListener adDisplayListener;
	protected int id;
	private StartAppAd startAppAd = new StartAppAd(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		StartAppAd.disableSplash();
		StartAppSDK.init(this, getString(R.string.startapp_id), false);
		setContentView(R.layout.getstarted);
		loadAd();
		addListener();
	}

	public void loadAd() {
		startAppAd.loadAd(StartAppAd.AdMode.AUTOMATIC);

		adDisplayListener = new AdDisplayListener() {

			@Override
			public void adHidden(Ad arg0) {
				switch (id) {

				case R.id.iv_start:
					loadMainActivity();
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

	private void addListener() {
		findViewById(R.id.iv_start).setOnClickListener(this);
		findViewById(R.id.iv_more).setOnClickListener(this);
		findViewById(R.id.iv_rate).setOnClickListener(this);
		findViewById(R.id.tvPolicy).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_start:
			// id is set before showAd because adHidden reads it to decide where to go once the ad
			// closes.
			id = R.id.iv_start;
			if (startAppAd.isReady())
				startAppAd.showAd(adDisplayListener);
			else
				loadMainActivity();
			break;
		case R.id.iv_more:
			loadGetMore();
			break;
		case R.id.iv_rate:
			loadRateUs();
			break;
		case R.id.tvPolicy:
			loadPrivacy();
			break;
		default:
			break;
		}

	}

	private void loadRateUs() {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		// Builds the store page from the running package name, so the link follows the app's
		// package id without a hard-coded value.
		intent.setData(Uri.parse("market://details?id=" + getPackageName()));
		startActivity(intent);
	}

	private void loadPrivacy() {
		Intent intentR = new Intent(Intent.ACTION_VIEW);
		intentR.setData(Uri
				.parse("https://policy.example/privacy"));
		startActivity(intentR);
	}

	private void loadGetMore() {
		Intent intentG = new Intent(Intent.ACTION_VIEW);
		intentG.setData(Uri.parse("market://search?q=pub:"
				+ Utils.DEV_ACC_NAME));
		startActivity(intentG);

	}

	/**
	 * Unlike DisplayScanResult's navigation, this helper does not call finish, so GetStarted stays
	 * on the back stack below MainActivity.
	 */
	private void loadMainActivity() {
		Intent intent = new Intent(getApplicationContext(), MainActivity.class);
		startActivity(intent);

	}

	@Override
	public void onBackPressed() {
		// The default back handling runs first, then GetMoreActivity is started and this screen
		// finishes.
		super.onBackPressed();
		Intent intent = new Intent(getApplicationContext(), GetMoreActivity.class);
		startActivity(intent);
		finish();
	}
}
