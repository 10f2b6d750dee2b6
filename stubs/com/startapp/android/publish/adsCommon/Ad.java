/*
 * Stand-in for the StartApp ad SDK, which is an ad service not to be had here: the ad that the
 * listeners are handed.
 */
package com.startapp.android.publish.adsCommon;

public class Ad {
}
