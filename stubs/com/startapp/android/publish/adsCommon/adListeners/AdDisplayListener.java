/*
 * Stand-in for the StartApp ad SDK, which is an ad service not to be had here: what an ad tells
 * the screen that showed it.
 */
package com.startapp.android.publish.adsCommon.adListeners;

import com.startapp.android.publish.adsCommon.Ad;

public interface AdDisplayListener {

	void adHidden(Ad ad);

	void adDisplayed(Ad ad);

	void adClicked(Ad ad);

	void adNotDisplayed(Ad ad);
}
