/*
 * Drives each collage screen's photo editor through its filter and overlay popups. edit opens a
 * screen at a grid position and picks a one-colour photo into one placeholder, both through
 * FillSlotsTest, to get the started editor. It then clicks button1 for the filter popup and
 * button2 for the overlay popup, reading each popup back as the latest one Robolectric recorded.
 * Gallery.open runs before each test so the picked uri resolves through the test provider.
 */
package com.SyriTia.PicFrames;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.widget.ImageView;
import android.widget.PopupWindow;

import java.util.HashSet;
import java.util.Set;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** Job 4: each editor's filter popup styles the photo and its overlay popup lays an overlay on it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditorTest {
	/**
	 * Ids of the ten cells shared by both popups; cell(popup, i) looks up CELLS[i], so index 3 is
	 * frame3.
	 */
	static final int[] CELLS = { R.id.frame0, R.id.frame1, R.id.frame2, R.id.frame3, R.id.frame4, R.id.frame5,
			R.id.frame6, R.id.frame7, R.id.frame8, R.id.frame9 };

	@Before
	public void gallery() {
		Gallery.open();
	}

	/**
	 * Robolectric keeps only the most recently shown popup here, so call this right after the
	 * button click that opens the wanted one.
	 */
	static PopupWindow popup() {
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
	}

	static ImageView cell(PopupWindow popup, int i) {
		return (ImageView) popup.getContentView().findViewById(CELLS[i]);
	}

	/**
	 * The position must open screenClass, and the placeholder must exist on that screen's layout,
	 * since pickInto clicks it.
	 */
	void edit(Class<? extends Activity> screenClass, int position, int placeholder) throws Exception {
		Activity screen = FillSlotsTest.screen(screenClass, position);
		Activity editor = FillSlotsTest.pickInto(screen, placeholder, Color.rgb(200, 60, 30));
		String name = editor.getClass().getSimpleName();
		Bitmap photo = FillSlotsTest.shown(editor, R.id.main_imageview);

		editor.findViewById(R.id.button1).performClick();
		PopupWindow filters = popup();
		assertTrue(name, filters.isShowing());
		// Each preview's pixels are hashed into a set, so ten entries means no two filter cells
		// render the same preview.
		Set<Integer> previews = new HashSet<>();
		for (int i = 0; i < 10; i++) {
			Bitmap b = ((android.graphics.drawable.BitmapDrawable) cell(filters, i).getDrawable()).getBitmap();
			int[] px = new int[b.getWidth() * b.getHeight()];
			b.getPixels(px, 0, b.getWidth(), 0, 0, b.getWidth(), b.getHeight());
			previews.add(java.util.Arrays.hashCode(px));
		}
		assertEquals(name + " shows ten different previews", 10, previews.size());
		// Cell 6 must change the top-left pixel but keep the width; cell 0 must give back the very
		// same bitmap object, not a styled copy.
		cell(filters, 6).performClick();
		Bitmap styled = FillSlotsTest.shown(editor, R.id.main_imageview);
		assertNotEquals(name, photo.getPixel(0, 0), styled.getPixel(0, 0));
		assertEquals(name + " keeps the photo's size", photo.getWidth(), styled.getWidth());
		cell(filters, 0).performClick();
		assertSame(name + " restores the photo", photo, FillSlotsTest.shown(editor, R.id.main_imageview));
		// A second press of the same button closes the popup it opened.
		editor.findViewById(R.id.button1).performClick();
		assertFalse(name + " closes its filters", filters.isShowing());

		editor.findViewById(R.id.button2).performClick();
		PopupWindow overlays = popup();
		cell(overlays, 3).performClick();
		// getCreatedFromResId tells which resource the overlay drawable was built from, so overlay
		// cell 3 maps to overlay5.
		assertEquals(name, R.drawable.overlay5,
				shadowOf(((ImageView) editor.findViewById(R.id.overlay)).getDrawable()).getCreatedFromResId());
		editor.findViewById(R.id.button2).performClick();
		assertFalse(name + " closes its overlays", overlays.isShowing());
	}

	@Test
	public void eachEditorFiltersAndOverlaysThePhoto() throws Exception {
		// Positions follow GridSelectorTest.expectedScreen; for example 40 lies in 39..42, which
		// opens RedThird.
		edit(SingleView.class, 0, R.id.image1);
		edit(DoubleView.class, 2, R.id.image22);
		edit(ThirdView.class, 4, R.id.image2);
		edit(FourView.class, 9, R.id.image3);
		edit(RedFirst.class, 20, R.id.image1);
		edit(RedSecond.class, 44, R.id.image3);
		edit(RedThird.class, 40, R.id.image4);
	}
}
