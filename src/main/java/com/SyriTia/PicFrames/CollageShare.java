package com.SyriTia.PicFrames;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;

import java.io.File;

/**
 * Shares a collage picture that a screen has just written. A file:// uri may not leave the app, so
 * the chooser gets the content:// uri that the media scan gives the written file.
 */
class CollageShare {

	/**
	 * The chooser is started from the scan callback, so sharing waits until the scan has handed
	 * back a content uri for the file; the file must already be written when this is called.
	 */
	static void scanAndShare(final Activity activity, File picture) {
		// Only the one file is scanned, and it is declared as PNG whatever its name says.
		MediaScannerConnection.scanFile(activity, new String[] { picture.getAbsolutePath() },
				new String[] { "image/png" }, new MediaScannerConnection.OnScanCompletedListener() {
					@Override
					public void onScanCompleted(String path, Uri imageUri) {
						// The image goes to the chooser as a stream uri with a generic image type,
						// so any app that accepts images can be picked; createChooser always shows
						// the app picker instead of falling back to a default handler.
						Intent share = new Intent(Intent.ACTION_SEND);
						share.setType("image/*");
						share.putExtra(Intent.EXTRA_STREAM, imageUri);
						activity.startActivity(
								Intent.createChooser(share, activity.getString(R.string.share)));
					}
				});
	}
}
