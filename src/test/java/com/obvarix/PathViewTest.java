/*
 * Draws the scan trace view into a 500 by 200 bitmap with native graphics and checks its red
 * pixels: at phase 0 the whole zigzag is drawn, and at phase 1 none of it is.
 */
package com.obvarix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PathViewTest {

	private static Bitmap draw(PathView view) {
		Bitmap bitmap = Bitmap.createBitmap(500, 200, Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		return bitmap;
	}

	@Test
	public void phaseZeroDrawsTheWholeTraceAndPhaseOneNone() {
		PathView view = new PathView(RuntimeEnvironment.getApplication());
		// The view is laid out at the bitmap's size before init and before any phase is set.
		view.layout(0, 0, 500, 200);
		view.init();
		view.setPhase(0);
		Bitmap whole = draw(view);
		// The first and the last segments of the zigzag.
		assertEquals(Color.RED, whole.getPixel(35, 80));
		assertEquals(Color.RED, whole.getPixel(460, 50));
		view.setPhase(1);
		Bitmap none = draw(view);
		int[] pixels = new int[500 * 200];
		none.getPixels(pixels, 0, 500, 0, 0, 500, 200);
		// All 100,000 pixels are checked, not only the two sampled above.
		for (int pixel : pixels) {
			assertNotEquals(Color.RED, pixel);
		}
	}
}
