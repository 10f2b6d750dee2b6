/*
 * Drives the finger scan screen with touch events on the thumb image and a fake clock. The main
 * looper is idled forward in milliseconds and animation frames are tied to that clock, so the
 * five-second hold and the delayed hand-off can be checked to the millisecond. Both static helpers
 * are reused by the result tests.
 */
package com.obvarix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.obvarix.utilis.Utils;
import com.vintexsoftware.obvarix.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.State;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	private MainActivity activity;
	private ImageView thumb;
	private View line;
	private LinearLayout top;

	/**
	 * Runs every main-thread task that falls due within the span, moving the fake uptime clock
	 * with it.
	 */
	static void advance(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	/** Frames then follow the fake clock, 1 ms apart, so the endless scan animations let it move. */
	static void pauseFrames() {
		ShadowChoreographer.setPaused(true);
		ShadowChoreographer.setFrameDelay(Duration.ofMillis(1));
	}

	@Before
	public void setUp() {
		// Gives every media source a 250 ms length and no preparing delay, so the players the
		// screen creates can start without real audio.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(250, 0));
		pauseFrames();
		activity = Robolectric.setupActivity(MainActivity.class);
		thumb = activity.findViewById(R.id.imgYourThumb);
		line = activity.findViewById(R.id.ivLine);
		top = activity.findViewById(R.id.llTop);
	}

	/**
	 * Down time and event time are both now, at point (10, 10). The event goes through dispatch so
	 * the thumb's own touch handling sees it.
	 */
	private void touch(int action) {
		long now = SystemClock.uptimeMillis();
		thumb.dispatchTouchEvent(MotionEvent.obtain(now, now, action, 10, 10, 0));
	}

	private void assertScanning() {
		assertEquals(State.STARTED, shadowOf(activity.mp).getState());
		assertEquals(View.VISIBLE, line.getVisibility());
		assertNotNull(line.getAnimation());
		assertNotNull(thumb.getAnimation());
		assertTrue(top.getChildAt(0) instanceof PathView);
		assertEquals(R.drawable.finger_selector, shadowOf(thumb.getDrawable()).getCreatedFromResId());
	}

	private void assertScanStopped() {
		assertEquals(View.GONE, line.getVisibility());
		assertNull(line.getAnimation());
		assertNull(thumb.getAnimation());
	}

	@Test
	public void holdingFiveSecondsScansThenOpensTheCalculation() {
		touch(MotionEvent.ACTION_DOWN);
		assertScanning();
		// While the finger is still held, the ending sound is playing at exactly 5000 ms and the
		// scan has already stopped, before any release.
		advance(5000);
		assertEquals(State.STARTED, shadowOf(activity.mpend).getState());
		assertScanStopped();

		touch(MotionEvent.ACTION_UP);
		assertFalse(thumb.isEnabled());
		assertEquals(R.drawable.finger, shadowOf(thumb.getDrawable()).getCreatedFromResId());
		// After release the hand-off waits 700 ms: nothing has opened at 699 ms, and at 700 ms the
		// calculation screen opens with one of the known groups while this screen finishes.
		advance(699);
		assertNull(shadowOf(activity).getNextStartedActivity());
		advance(1);
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(HeartCalculateDisplay.class.getName(), next.getComponent().getClassName());
		assertTrue(Arrays.asList(Utils.groups).contains(next.getStringExtra("group")));
		assertTrue(activity.isFinishing());
	}

	@Test
	public void aShortPressResetsAndAsksForFiveSeconds() {
		touch(MotionEvent.ACTION_DOWN);
		// The finger is released 1 ms short of five seconds. A full second later nothing has
		// opened, a toast asks for the full time, and the screen is reset.
		advance(4999);
		touch(MotionEvent.ACTION_UP);
		advance(1000);
		assertNull(shadowOf(activity).getNextStartedActivity());
		assertEquals("Scan Required upto 5 seconds", ShadowToast.getTextOfLatestToast());
		assertEquals(0, top.getChildCount());
		assertScanStopped();
		assertEquals(R.drawable.finger, shadowOf(thumb.getDrawable()).getCreatedFromResId());

		touch(MotionEvent.ACTION_DOWN);
		assertScanning();
		// A cancel resets the screen like a release but only pauses the scan sound. The third
		// press then shows that scanning can start again.
		touch(MotionEvent.ACTION_CANCEL);
		assertEquals(State.PAUSED, shadowOf(activity.mp).getState());
		assertEquals(0, top.getChildCount());
		assertScanStopped();

		touch(MotionEvent.ACTION_DOWN);
		assertScanning();
	}
}
