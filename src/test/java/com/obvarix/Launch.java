package com.obvarix;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The start: does the phone launcher's part. It starts the package's launch activity, writes what
 * the screen shows to target/launch.png and prints the texts on screen. Run it with
 * {@code mvn -q test -Dtest=Launch}; the default test run leaves it out.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch {

	@Test
	public void launch() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		// This reads the manifest's launch activity. It gives null if none is declared, and the
		// test then fails with NullPointerException.
		Intent intent = context.getPackageManager()
				.getLaunchIntentForPackage(context.getPackageName());
		Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName())
				.asSubclass(Activity.class);
		// setup() runs create, start and resume and attaches the window. createBitmap throws on a
		// zero width or height, so the decor view must be laid out by then.
		View root = Robolectric.buildActivity(screen, intent).setup().get().getWindow()
				.getDecorView();
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(),
				Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		// This path is relative to the working directory. FileOutputStream throws if target does
		// not exist there.
		try (FileOutputStream out = new FileOutputStream("target/launch.png")) {
			// PNG is lossless, so the quality 100 is ignored.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Launched " + screen.getName() + "; on screen:");
		printTexts(root);
	}

	private static void printTexts(View view) {
		// Hidden views are not printed, and neither are the children of a hidden group. A
		// TextView's own children are never searched.
		if (view instanceof TextView && view.isShown()) {
			System.out.println("  " + ((TextView) view).getText());
		} else if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				printTexts(group.getChildAt(i));
			}
		}
	}
}
