package com.SyriTia.PicFrames;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.HashMap;
import java.util.Map;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

/**
 * Plays the host's gallery: photos are small PNG files, served by a provider for the authority
 * "media" that answers their path in the _data column, as the screens query it.
 */
public class Gallery extends ContentProvider {
	/**
	 * Content uri to file path. The map is static because Robolectric creates the provider
	 * instance itself, and the helpers here must reach the same data.
	 */
	static final Map<Uri, String> paths = new HashMap<>();
	/**
	 * Never reset, so uris stay unique across tests even after paths is cleared.
	 */
	static int count;

	/**
	 * Call before each test: drops the last test's photos and registers the provider again under
	 * "media".
	 */
	static void open() {
		paths.clear();
		Robolectric.setupContentProvider(Gallery.class, "media");
	}

	/** Writes a w x h photo of one colour and returns its content uri. */
	static Uri photo(int color, int w, int h) throws IOException {
		Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		b.eraseColor(color);
		File file = File.createTempFile("photo", ".png");
		try (FileOutputStream out = new FileOutputStream(file)) {
			b.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		// This uri's authority is "media", so queries on it reach this provider.
		Uri uri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "" + (++count));
		paths.put(uri, file.getPath());
		return uri;
	}

	/** Answers the pick that `screen` asked for last with `uri` (null: the person cancelled). */
	static Intent answer(Activity screen, Uri uri) throws IOException {
		ShadowActivity shadow = shadowOf(screen);
		Intent pick = shadow.getNextStartedActivity();
		// A cancel sends RESULT_CANCELED with no data intent.
		if (uri == null) {
			shadow.receiveResult(pick, Activity.RESULT_CANCELED, null);
		} else {
			String path = paths.get(uri);
			// Only known uris get a stream; an unknown uri still comes back as RESULT_OK, so the
			// screen meets the null cursor that query gives it.
			if (path != null) {
				// Each call of the supplier opens a fresh stream, so the photo can be read more
				// than once.
				shadowOf(screen.getContentResolver()).registerInputStreamSupplier(uri, () -> {
					try {
						return new FileInputStream(path);
					} catch (IOException e) {
						// The supplier cannot throw a checked exception, so the IOException is
						// wrapped.
						throw new UncheckedIOException(e);
					}
				});
			}
			shadow.receiveResult(pick, Activity.RESULT_OK, new Intent().setData(uri));
		}
		return pick;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
		if (!paths.containsKey(uri)) {
			return null; // as a provider does for an item it cannot resolve
		}
		// The cursor has only the _data column, whatever projection was asked for.
		MatrixCursor cursor = new MatrixCursor(new String[] { MediaStore.Images.Media.DATA });
		cursor.addRow(new Object[] { paths.get(uri) });
		return cursor;
	}

	@Override public boolean onCreate() { return true; }
	@Override public String getType(Uri uri) { return "image/png"; }
	@Override public Uri insert(Uri uri, ContentValues values) { return null; }
	@Override public int delete(Uri uri, String s, String[] a) { return 0; }
	@Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
}
