/*
 * Resolves the app's launcher activities through the package manager, as a home screen would. It
 * then builds each one, draws its decor view into an ARGB bitmap and writes that as a PNG named
 * after the activity class under target/screens. Each file path is printed, and the test asserts
 * exactly two launcher entries.
 */
package com.SyriTia.PicFrames;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts each launcher entry of the manifest as the host would and draws its screen to
 * target/screens/NAME.png (the README's start command runs this class alone).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LauncherScreensTest {

	@Test
	public void eachLauncherEntryStartsAndDrawsItsScreen() throws Exception {
		Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage("com.SyriTia.PicFrames");
		List<ResolveInfo> entries = RuntimeEnvironment.getApplication().getPackageManager()
				.queryIntentActivities(main, 0);
		// Fails whenever a launcher entry is added to or removed from the manifest.
		assertEquals(2, entries.size());
		File dir = new File("target/screens");
		// mkdirs leaves an existing directory as it is, so repeated runs overwrite the PNGs.
		dir.mkdirs();
		for (ResolveInfo entry : entries) {
			Class<? extends Activity> screen = Class.forName(entry.activityInfo.name).asSubclass(Activity.class);
			Activity activity = Robolectric.buildActivity(screen).setup().get();
			View decor = activity.getWindow().getDecorView();
			// The decor has a size only because setup laid it out; a zero width or height would
			// make createBitmap throw.
			Bitmap picture = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
			decor.draw(new Canvas(picture));
			File png = new File(dir, screen.getSimpleName() + ".png");
			try (FileOutputStream out = new FileOutputStream(png)) {
				picture.compress(Bitmap.CompressFormat.PNG, 100, out);
			}
			// A non-empty file shows the compressed picture was written.
			assertTrue(png.length() > 0);
			System.out.println("screen: " + png.getAbsolutePath());
		}
	}
}
