/*
 * Checks that every collage screen fills each of its photo slots through its editor, and how a
 * pick is decoded or dropped. screen builds an activity with a "position" extra, pickInto taps a
 * placeholder, answers the pending pick through Gallery and builds the editor from the intent the
 * screen then started, and shown reads an ImageView's bitmap or null. fillEverySlot repeats this
 * slot by slot, checking the editor class, the hidden placeholder and the shared bitmap, then taps
 * the editor's imageview and expects it to finish with a new bitmap as wide as main_rel in that
 * slot only.
 */
package com.SyriTia.PicFrames;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** Jobs 3 and 4: a tapped placeholder picks a photo, the editor opens, done fills that slot. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FillSlotsTest {
	/**
	 * PHOTOS[s] shows the photo of slot s; fillEverySlot pairs it with placeholders[s], so the two
	 * must list slots in the same order.
	 */
	static final int[] PHOTOS = { R.id.image_add1, R.id.image_add2, R.id.image_add3, R.id.image_add4 };
	/**
	 * Placeholder order for screens whose slots use image1 to image4.
	 */
	static final int[] PLACEHOLDERS = { R.id.image1, R.id.image2, R.id.image3, R.id.image4 };

	@Before
	public void gallery() {
		Gallery.open();
	}

	static Activity screen(Class<? extends Activity> cls, int position) {
		// setup runs the activity through create, start and resume, so its views exist when the
		// caller clicks them.
		return Robolectric.buildActivity(cls, new Intent().putExtra("position", position)).setup().get();
	}

	static Bitmap shown(Activity a, int id) {
		BitmapDrawable d = (BitmapDrawable) ((ImageView) a.findViewById(id)).getDrawable();
		// Returns null for an empty ImageView; a drawable that is not a BitmapDrawable fails the
		// cast.
		return d == null ? null : d.getBitmap();
	}

	/** Taps the placeholder, answers the pick with a photo of `color`, returns the started editor. */
	static Activity pickInto(Activity screen, int placeholder, int color) throws Exception {
		// The click must come first: Gallery.answer takes the screen's next started intent as the
		// pick.
		screen.findViewById(placeholder).performClick();
		Gallery.answer(screen, Gallery.photo(color, 40, 30));
		// After the result the screen has started its editor; that intent names the class, so the
		// editor is rebuilt by reflection with the same extras.
		Intent editor = shadowOf(screen).getNextStartedActivity();
		return Robolectric.buildActivity(Class.forName(editor.getComponent().getClassName()).asSubclass(Activity.class), editor)
				.setup().get();
	}

	/**
	 * slots may not exceed placeholders.length or the four entries of PHOTOS.
	 */
	void fillEverySlot(Class<? extends Activity> cls, int position, int slots, Class<?> editorClass, int... placeholders)
			throws Exception {
		Activity screen = screen(cls, position);
		for (int s = 0; s < slots; s++) {
			// Red is 40 times the slot index (0, 40, 80, 120), so a photo that lands in the wrong
			// slot shows a wrong top-left colour.
			int color = Color.rgb(40 * s, 200, 90);
			Activity editor = pickInto(screen, placeholders[s], color);
			String where = cls.getSimpleName() + " slot " + (s + 1);
			assertEquals(where, editorClass, editor.getClass());
			assertEquals(where, View.INVISIBLE, screen.findViewById(placeholders[s]).getVisibility());
			Bitmap picked = shown(screen, PHOTOS[s]);
			assertEquals(where, color, picked.getPixel(0, 0));
			// The editor must show the same bitmap object as the screen, not a copy.
			assertSame(where, picked, shown(editor, R.id.main_imageview));

			editor.findViewById(R.id.imageview).performClick();
			assertTrue(where, editor.isFinishing());
			Bitmap composed = shown(screen, PHOTOS[s]);
			// After done, the slot holds a new bitmap whose width matches the editor's main_rel.
			assertNotSame(where, picked, composed);
			assertEquals(where, editor.findViewById(R.id.main_rel).getWidth(), composed.getWidth());
			// Slots after s must still be empty, so done fills only the slot that was tapped.
			for (int later = s + 1; later < slots; later++) {
				assertNull(where + " left slot " + (later + 1) + " alone", shown(screen, PHOTOS[later]));
			}
		}
	}

	@Test
	public void eachScreenFillsEachOfItsSlotsThroughItsEditor() throws Exception {
		fillEverySlot(SingleView.class, 0, 1, SingleEditor.class, R.id.image1);
		fillEverySlot(DoubleView.class, 1, 2, DoubleEditor.class, R.id.image11, R.id.image22);
		fillEverySlot(ThirdView.class, 3, 3, ThirdEditor.class, PLACEHOLDERS);
		fillEverySlot(FourView.class, 7, 4, FourEditor.class, PLACEHOLDERS);
		// RedFirst has one slot, so only the first of PLACEHOLDERS is used.
		fillEverySlot(RedFirst.class, 19, 1, REditor2.class, PLACEHOLDERS);
		fillEverySlot(RedSecond.class, 43, 3, REditor3.class, PLACEHOLDERS);
		fillEverySlot(RedThird.class, 39, 4, REditor4.class, PLACEHOLDERS);
	}

	@Test
	public void aCameraSizedPhotoIsDecodedAtTheScreensSize() throws Exception {
		Activity screen = screen(SingleView.class, 0);
		screen.findViewById(R.id.image1).performClick();
		// The expected size follows PhotoDecoder.sampleSize: the sample doubles while 2000 / (2 x
		// size) >= 470; 1000 and 500 pass and 250 fails, leaving size 4.
		Gallery.answer(screen, Gallery.photo(Color.RED, 2000, 1500));
		Bitmap picked = shown(screen, R.id.image_add1);
		// A quarter of each side still covers the 320x470 screen; half of that would not.
		assertEquals(500, picked.getWidth());
		assertEquals(375, picked.getHeight());
	}

	@Test
	@SuppressWarnings("unchecked")
	public void aCancelledOrUnresolvedPickLeavesThePlaceholder() throws Exception {
		Activity screen = screen(FourView.class, 8);
		screen.findViewById(R.id.image2).performClick();
		// A null answer sends RESULT_CANCELED with no data.
		Gallery.answer(screen, null);
		assertEquals(View.VISIBLE, screen.findViewById(R.id.image2).getVisibility());
		assertNull(shown(screen, R.id.image_add2));
		// No editor may start after a cancel.
		assertNull(shadowOf(screen).getNextStartedActivity());

		// The provider answers no cursor for the picked item: the pick is dropped on every screen.
		Object[][] screens = { { SingleView.class, 0, R.id.image1 }, { DoubleView.class, 1, R.id.image22 },
				{ ThirdView.class, 3, R.id.image3 }, { FourView.class, 7, R.id.image4 }, { RedFirst.class, 19, R.id.image1 },
				{ RedSecond.class, 43, R.id.image2 }, { RedThird.class, 39, R.id.image3 } };
		for (Object[] row : screens) {
			// Each row holds {screen class, position, placeholder id}; the casts follow that
			// layout.
			screen = screen((Class<? extends Activity>) row[0], (Integer) row[1]);
			int placeholder = (Integer) row[2];
			screen.findViewById(placeholder).performClick();
			// This uri was never written by Gallery.photo, so no input stream is registered for it
			// and Gallery.query returns null for it.
			Gallery.answer(screen, Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "404"));
			assertEquals(row[0] + "", View.VISIBLE, screen.findViewById(placeholder).getVisibility());
			assertNull(row[0] + "", shadowOf(screen).getNextStartedActivity());
		}
	}
}
