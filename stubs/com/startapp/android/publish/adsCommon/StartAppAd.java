/*
 * Stand-in for the StartApp ad SDK, which is an ad service not to be had here: loadAd makes one ad
 * ready, and showAd uses it up, displaying it and closing it at once.
 */
package com.startapp.android.publish.adsCommon;

import android.content.Context;

import com.startapp.android.publish.adsCommon.adListeners.AdDisplayListener;

public class StartAppAd {

	public enum AdMode {
		AUTOMATIC
	}

	private boolean ready;

	public StartAppAd(Context context) {
	}

	public static void disableSplash() {
	}

	public void loadAd(AdMode mode) {
		ready = true;
	}

	public boolean isReady() {
		return ready;
	}

	/**
	 * In the StartApp SDK, adHidden comes only once the user closes the ad.
	 */
	public void showAd(AdDisplayListener listener) {
		ready = false;
		Ad ad = new Ad();
		listener.adDisplayed(ad);
		listener.adHidden(ad);
	}
}
