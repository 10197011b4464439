/*
 * Exercises the free collage's grid button, which starts a photo pick each time it is pressed.
 * Gallery answers each pick: a resolved photo becomes a new child of rel with the photo as its
 * background and a close button as its first child, while a cancel adds nothing. The single test
 * covers two tiles, closing one, decoding a camera-sized photo and a cancel, in that order.
 */
package com.SyriTia.PicFrames;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** Job 9: the free collage's grid button adds picked photos as tiles that close. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FreeCollageTest {

	@Before
	public void gallery() {
		Gallery.open();
	}

	@Test
	public void picksBecomeTilesWithCloseButtonsAndACancelAddsNone() throws Exception {
		Activity free = Robolectric.buildActivity(FreeCollage.class).setup().get();
		ViewGroup rel = (ViewGroup) free.findViewById(R.id.rel);

		free.findViewById(R.id.grid).performClick();
		// The returned intent is a chooser, so the pick it wraps is read from EXTRA_INTENT.
		Intent chooser = Gallery.answer(free, Gallery.photo(Color.BLUE, 50, 40));
		assertEquals(Intent.ACTION_PICK, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
		free.findViewById(R.id.grid).performClick();
		Gallery.answer(free, Gallery.photo(Color.GREEN, 30, 60));
		assertEquals(2, rel.getChildCount());

		ViewGroup first = (ViewGroup) rel.getChildAt(0);
		// Each photo is one colour, and pixel (1, 1) lies inside both 50x40 and 30x60.
		assertEquals(Color.BLUE, ((BitmapDrawable) first.getBackground()).getBitmap().getPixel(1, 1));
		assertEquals(Color.GREEN, ((BitmapDrawable) rel.getChildAt(1).getBackground()).getBitmap().getPixel(1, 1));
		Button close = (Button) first.getChildAt(0);
		assertEquals(R.drawable.close_icon, shadowOf(close.getBackground()).getCreatedFromResId());
		close.performClick();
		// Close hides only its own tile with GONE; the tile stays a child of rel, so later child
		// indexes do not shift.
		assertEquals(View.GONE, first.getVisibility());
		assertEquals(View.VISIBLE, rel.getChildAt(1).getVisibility());

		free.findViewById(R.id.grid).performClick();
		Gallery.answer(free, Gallery.photo(Color.RED, 2000, 1500));
		// The third tile is child 2, and the 2000x1500 photo is sampled by 4 to a width of 500.
		assertEquals(500, ((BitmapDrawable) rel.getChildAt(2).getBackground()).getBitmap().getWidth());

		free.findViewById(R.id.grid).performClick();
		Gallery.answer(free, null);
		// Still three children: the cancel added none, and the closed tile is still counted.
		assertEquals(3, rel.getChildCount());
		assertTrue(free.findViewById(R.id.text1).isShown());
	}
}
