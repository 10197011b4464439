/*
 * For every collage screen, checks that save writes a PNG of the collage view into
 * DCIM/PhotoCollage, toasts its path and then opens it by its scanned uri. Share must send a
 * scanned content uri through a chooser while a strict file-uri policy is set, and back and grid
 * are checked as well. The Scanner shadow replaces MediaScannerConnection.scanFile: each scan gets
 * the next uri, recorded in files, and its callback runs at once. lax resets the VM policy after
 * each test.
 */
package com.SyriTia.PicFrames;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Environment;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.view.View;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;

/** Jobs 7 and 8: save, share, back and grid on every collage screen. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = SaveShareTest.Scanner.class)
public class SaveShareTest {
	/** Plays the host's media scanner: each scanned file gets a content uri, handed to the callback. */
	@Implements(MediaScannerConnection.class)
	public static class Scanner {
		/**
		 * Filled by every scan and never cleared, so it maps each uri back to the path that was
		 * scanned.
		 */
		static final Map<Uri, String> files = new HashMap<>();

		@Implementation
		protected static void scanFile(Context context, String[] paths, String[] types,
				MediaScannerConnection.OnScanCompletedListener done) {
			// Uris are numbered from files.size() + 1, so the first scan gets .../1, the next
			// .../2 and so on.
			Uri uri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "" + (files.size() + 1));
			files.put(uri, paths[0]);
			// The callback runs inside the click, so the view or chooser intent is already started
			// when performClick returns.
			done.onScanCompleted(paths[0], uri);
		}
	}

	@After
	public void lax() {
		// Without this, the death-on-exposure policy would stay set for later tests in the same
		// process.
		StrictMode.setVmPolicy(StrictMode.VmPolicy.LAX);
	}
	/**
	 * Each row holds {screen class, position}; the positions follow
	 * GridSelectorTest.expectedScreen.
	 */
	static final Object[][] SCREENS = { { SingleView.class, 0 }, { DoubleView.class, 1 }, { ThirdView.class, 4 },
			{ FourView.class, 12 }, { RedFirst.class, 33 }, { RedSecond.class, 47 }, { RedThird.class, 39 },
			{ FreeCollage.class, 0 } };

	@SuppressWarnings("unchecked")
	static Activity screen(Object[] row) {
		return FillSlotsTest.screen((Class<? extends Activity>) row[0], (Integer) row[1]);
	}

	@Test
	public void saveWritesTheCollageAndShareSendsIt() {
		File album = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "PhotoCollage");
		// A device sets this for every app that targets API 24 or later: a file:// uri sent to
		// another app throws.
		StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().detectFileUriExposure().penaltyDeathOnFileUriExposure().build());
		for (Object[] row : SCREENS) {
			Activity screen = screen(row);
			String name = screen.getClass().getSimpleName();
			View collage = screen.findViewById(R.id.RelativeLayout1);

			screen.findViewById(R.id.save).performClick();
			// The toast is the saved_successfully text followed by the path, so the path is cut
			// out after that prefix.
			String toast = ShadowToast.getTextOfLatestToast();
			String prefix = screen.getString(R.string.saved_successfully);
			assertTrue(name + ": " + toast, toast.startsWith(prefix));
			File saved = new File(toast.substring(prefix.length()));
			assertEquals(name, album, saved.getParentFile());
			Bitmap picture = BitmapFactory.decodeFile(saved.getPath());
			// The saved picture has the same size as RelativeLayout1, the collage view.
			assertEquals(name, collage.getWidth(), picture.getWidth());
			assertEquals(name, collage.getHeight(), picture.getHeight());
			// After saving, the screen starts a view intent whose data is the scanned uri, which
			// maps back to the saved file.
			Intent view = shadowOf(screen).getNextStartedActivity();
			assertEquals(name, saved.getAbsolutePath(), Scanner.files.get(view.getData()));

			screen.findViewById(R.id.share).performClick();
			Intent chooser = shadowOf(screen).getNextStartedActivity();
			assertEquals(name, Intent.ACTION_CHOOSER, chooser.getAction());
			Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
			assertEquals(name, Intent.ACTION_SEND, send.getAction());
			Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
			// files.get returns null for a uri that was never scanned, and new File(null) then
			// throws.
			File shared = new File(Scanner.files.get(stream));
			assertEquals(name, album, shared.getParentFile());
			assertTrue(name + " wrote " + shared, shared.getName().endsWith(".png") && shared.length() > 0);
		}
	}

	@Test
	public void backClosesTheScreenAndGridReturnsToThePicker() {
		for (Object[] row : SCREENS) {
			Activity screen = screen(row);
			String name = screen.getClass().getSimpleName();
			screen.findViewById(R.id.back).performClick();
			assertTrue(name, screen.isFinishing());

			if (row[0] == FreeCollage.class) {
				continue; // its grid button picks a photo (FreeCollageTest)
			}
			// A new screen is built, because back finished the first one.
			screen = screen(row);
			screen.findViewById(R.id.grid).performClick();
			assertEquals(name, GridSelector.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
			assertTrue(name, screen.isFinishing());
		}
	}
}
