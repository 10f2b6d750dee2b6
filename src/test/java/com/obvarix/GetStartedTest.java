/*
 * Checks where the entry screen's buttons and Back lead by clicking views in Robolectric
 * activities and reading the intents they start. Each check pops the next started intent from the
 * activity's shadow, so every click is matched with exactly the intent it produced.
 */
package com.obvarix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.obvarix.utilis.Utils;
import com.vintexsoftware.obvarix.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GetStartedTest {

	/**
	 * Also used by the result tests. It fails with a null pointer if no activity was started,
	 * because the queue then returns null.
	 */
	static String nextScreen(Activity activity) {
		return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
	}

	private static void assertOpens(Activity activity, int id, String uri) {
		activity.findViewById(id).performClick();
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals(uri, intent.getDataString());
	}

	@Test
	public void startOpensTheScanThroughTheAdFirstAndStraightAfter() {
		GetStarted activity = Robolectric.setupActivity(GetStarted.class);
		// Two presses in a row must each open the scan screen, and the entry screen stays open
		// afterwards.
		for (int press = 0; press < 2; press++) {
			activity.findViewById(R.id.iv_start).performClick();
			assertEquals(MainActivity.class.getName(), nextScreen(activity));
		}
		assertFalse(activity.isFinishing());
	}

	@Test
	public void moreAppsOpensThePublishersAppsOnEachScreen() {
		for (Class<? extends Activity> screen : new Class[] { GetStarted.class,
				DisplayScanResult.class, GetMoreActivity.class }) {
			// Each screen is set up fresh. The expected text is built the same way GetMoreActivity
			// builds its link, with the publisher name included as is.
			assertOpens(Robolectric.setupActivity(screen), R.id.iv_more,
					"market://search?q=pub:" + Utils.DEV_ACC_NAME);
		}
	}

	@Test
	public void rateAndPrivacyOpenTheirPages() {
		GetStarted activity = Robolectric.setupActivity(GetStarted.class);
		assertOpens(activity, R.id.iv_rate, "market://details?id=com.vintexsoftware.obvarix");
		assertOpens(activity, R.id.tvPolicy, "https://policy.example/privacy");
	}

	@Test
	public void backOpensMoreAppsAndLeavesTheStart() {
		GetStarted activity = Robolectric.setupActivity(GetStarted.class);
		activity.onBackPressed();
		assertEquals(GetMoreActivity.class.getName(), nextScreen(activity));
		assertTrue(activity.isFinishing());
	}
}
