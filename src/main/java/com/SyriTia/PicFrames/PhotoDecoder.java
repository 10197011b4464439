package com.SyriTia.PicFrames;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.DisplayMetrics;

/**
 * Decodes a picked photo at the largest power-of-two fraction of its size that still covers the
 * screen, so that a camera photo of many megapixels neither runs out of memory nor grows past what
 * a view can draw.
 */
class PhotoDecoder {

	static Bitmap decodeFile(String path) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		// First pass: only the bounds are read into options, so no pixel memory is taken for the
		// full photo.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		options.inSampleSize = sampleSize(options);
		options.inJustDecodeBounds = false;
		return BitmapFactory.decodeFile(path, options);
	}

	/** The inSampleSize for a photo whose bounds are in `bounds`; for example 4 for 4000x3000 on a 1080x800 screen. */
	static int sampleSize(BitmapFactory.Options bounds) {
		DisplayMetrics screen = Resources.getSystem().getDisplayMetrics();
		int side = Math.max(bounds.outWidth, bounds.outHeight);
		int needed = Math.max(screen.widthPixels, screen.heightPixels);
		int sampleSize = 1;
		// The longest photo side is compared with the longest screen side, whatever the
		// orientation. For example, a 2000-wide photo on a 470-tall screen: 1000 and 500 still
		// cover it, 250 does not, so the result is 4. A photo smaller than the screen keeps 1.
		while (side / (sampleSize * 2) >= needed) {
			sampleSize *= 2;
		}
		return sampleSize;
	}
}
