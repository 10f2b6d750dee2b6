/*
 * Follows a scanned group from the calculating screen to the result screen and checks the result's
 * buttons. It reuses the fake clock and next-screen helpers of the other tests.
 */
package com.obvarix;

import static com.obvarix.GetStartedTest.nextScreen;
import static com.obvarix.MainActivityTest.advance;
import static com.obvarix.MainActivityTest.pauseFrames;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.widget.TextView;

import com.vintexsoftware.obvarix.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class ResultTest {

	/**
	 * The group travels as the string extra "group", and setup takes the activity through create,
	 * start and resume.
	 */
	private static DisplayScanResult result(String group) {
		return Robolectric.buildActivity(DisplayScanResult.class,
				new Intent().putExtra("group", group)).setup().get();
	}

	@Test
	public void calculatingOpensTheResultWithTheSameGroupAfterFiveSeconds() {
		pauseFrames();
		HeartCalculateDisplay activity = Robolectric.buildActivity(HeartCalculateDisplay.class,
				new Intent().putExtra("group", "AB-")).setup().get();
		// The group must arrive unchanged: nothing starts at 4999 ms, and the result opens at 5000
		// ms with the same extra.
		advance(4999);
		assertNull(shadowOf(activity).getNextStartedActivity());
		advance(1);
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(DisplayScanResult.class.getName(), next.getComponent().getClassName());
		assertEquals("AB-", next.getStringExtra("group"));
		assertTrue(activity.isFinishing());
	}

	@Test
	public void resultShowsItsGroupAndScanAgainReturnsToTheStart() {
		// The group text is shown as given, and scanning again goes back to the entry screen and
		// closes the result.
		DisplayScanResult activity = result("O+");
		assertEquals("O+", ((TextView) activity.findViewById(R.id.tvgroup)).getText().toString());
		activity.findViewById(R.id.iv_again).performClick();
		assertEquals(GetStarted.class.getName(), nextScreen(activity));
		assertTrue(activity.isFinishing());
	}

	/**
	 * Native graphics make the drawn result compress to real JPEG bytes that BitmapFactory can
	 * read back.
	 */
	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void shareWritesTheResultAsAJpegAndOffersIt() throws IOException {
		DisplayScanResult activity = result("B+");
		// A plain file named images is made where the share folder goes, so the first share cannot
		// save: nothing starts and a toast reports it.
		File folder = new File(Environment.getExternalStorageDirectory(), "images");
		folder.getParentFile().mkdirs();
		assertTrue(folder.createNewFile());
		activity.findViewById(R.id.iv_share).performClick();
		assertNull(shadowOf(activity).getNextStartedActivity());
		assertEquals("Unable to save the image to share", ShadowToast.getTextOfLatestToast());

		// With the file gone, the second share succeeds and wraps an image send in a titled
		// chooser.
		assertTrue(folder.delete());
		activity.findViewById(R.id.iv_share).performClick();
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		assertEquals("Share Image", chooser.getCharSequenceExtra(Intent.EXTRA_TITLE).toString());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("image/*", send.getType());
		File image = new File(((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getPath());
		assertEquals(folder, image.getParentFile());
		// Only the JPEG header is decoded, which is enough to get the type and the width; the
		// width must equal the llSub view's width.
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		byte[] jpeg = Files.readAllBytes(image.toPath());
		BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length, options);
		assertEquals("image/jpeg", options.outMimeType);
		assertEquals(activity.findViewById(R.id.llSub).getWidth(), options.outWidth);
	}
}
