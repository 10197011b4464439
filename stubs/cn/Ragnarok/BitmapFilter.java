/*
 * Stand-in for cn.Ragnarok.BitmapFilter, an outside image-filter library that no registry serves.
 * Written here from its callers (the seven editors): changeStyle(bitmap, style, strength) returns a
 * new bitmap with that style computed from the input's pixels and leaves the input as it is.
 */
package cn.Ragnarok;

import android.graphics.Bitmap;

public class BitmapFilter {
	public static final int GRAY_STYLE = 1;
	public static final int INVERT_STYLE = 5;
	public static final int SEPIA_STYLE = 10;
	public static final int BRIGHT_STYLE = 11;
	public static final int VIGNETTE_STYLE = 12;
	public static final int WARM_STYLE = 14;
	public static final int COOL_STYLE = 16;
	public static final int POSTER_STYLE = 17;
	public static final int MOSAIC_STYLE = 19;

	/**
	 * Applies one style to a copy of src. strength runs from 0 (the input unchanged) to 1 (the
	 * whole effect); each pixel is mixed between the two by it. An unknown style gives a copy.
	 */
	public static Bitmap changeStyle(Bitmap src, int style, double strength) {
		int w = src.getWidth(), h = src.getHeight();
		int[] in = new int[w * h];
		src.getPixels(in, 0, w, 0, 0, w, h);
		int[] out = new int[w * h];
		int block = Math.max(2, (int) Math.round(Math.min(w, h) * strength / 8));
		double cx = w / 2.0, cy = h / 2.0, maxDist = Math.sqrt(cx * cx + cy * cy);
		for (int y = 0; y < h; y++) {
			for (int x = 0; x < w; x++) {
				int p = in[y * w + x];
				int a = p >>> 24, r = (p >> 16) & 0xff, g = (p >> 8) & 0xff, b = p & 0xff;
				int nr = r, ng = g, nb = b;
				switch (style) {
				case GRAY_STYLE:
					nr = ng = nb = (r * 299 + g * 587 + b * 114) / 1000;
					break;
				case INVERT_STYLE:
					nr = 255 - r; ng = 255 - g; nb = 255 - b;
					break;
				case SEPIA_STYLE:
					nr = (int) (r * 0.393 + g * 0.769 + b * 0.189);
					ng = (int) (r * 0.349 + g * 0.686 + b * 0.168);
					nb = (int) (r * 0.272 + g * 0.534 + b * 0.131);
					break;
				case BRIGHT_STYLE:
					nr = r + 80; ng = g + 80; nb = b + 80;
					break;
				case VIGNETTE_STYLE:
					double dx = x - cx, dy = y - cy;
					double keep = 1 - Math.sqrt(dx * dx + dy * dy) / maxDist;
					nr = (int) (r * keep); ng = (int) (g * keep); nb = (int) (b * keep);
					break;
				case WARM_STYLE:
					nr = r + 60; ng = g + 20; nb = b - 40;
					break;
				case COOL_STYLE:
					nr = r - 40; ng = g + 10; nb = b + 60;
					break;
				case POSTER_STYLE:
					nr = r / 64 * 85; ng = g / 64 * 85; nb = b / 64 * 85;
					break;
				case MOSAIC_STYLE:
					int q = in[Math.min(h - 1, y / block * block + block / 2) * w + Math.min(w - 1, x / block * block + block / 2)];
					nr = (q >> 16) & 0xff; ng = (q >> 8) & 0xff; nb = q & 0xff;
					break;
				}
				out[y * w + x] = (a << 24) | (mix(r, nr, strength) << 16) | (mix(g, ng, strength) << 8) | mix(b, nb, strength);
			}
		}
		Bitmap result = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		result.setPixels(out, 0, w, 0, 0, w, h);
		return result;
	}

	private static int mix(int from, int to, double strength) {
		int v = (int) Math.round(from + (Math.max(0, Math.min(255, to)) - from) * strength);
		return Math.max(0, Math.min(255, v));
	}
}
