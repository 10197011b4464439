/*
 * Opens each collage screen's backgrounds (text1), frames (frame) and stickers popups. For each it
 * checks the drawables the cells show and what a cell click changes, and that pressing the same
 * button again closes the popup. Cells and drawables are looked up by name through getIdentifier,
 * so the frame cells can be looped over. The red screens are run without the backgrounds part.
 */
package com.SyriTia.PicFrames;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job 5: the backgrounds, frames and stickers popups of every collage screen. */
@RunWith(RobolectricTestRunner.class)
public class PopupsTest {

	static int res(Drawable d) {
		return shadowOf(d).getCreatedFromResId();
	}

	static int id(String name, String type) {
		// getIdentifier resolves a resource by name and type in the app package.
		return RuntimeEnvironment.getApplication().getResources().getIdentifier(name, type, "com.SyriTia.PicFrames");
	}

	static ImageView cell(PopupWindow p, String id) {
		return (ImageView) p.getContentView().findViewById(id(id, "id"));
	}

	/** Opens the popup behind `button`. */
	static PopupWindow open(Activity screen, int button) {
		screen.findViewById(button).performClick();
		PopupWindow p = EditorTest.popup();
		assertTrue(p.isShowing());
		return p;
	}

	/**
	 * The popup p must already be open from this button; the press must close it.
	 */
	static void close(Activity screen, int button, PopupWindow p) {
		screen.findViewById(button).performClick();
		assertFalse(p.isShowing());
	}

	/**
	 * backgrounds is false for the three red screens.
	 */
	void popups(Class<? extends Activity> cls, int position, boolean backgrounds) {
		Activity screen = FillSlotsTest.screen(cls, position);
		String name = cls.getSimpleName();
		View collage = screen.findViewById(R.id.RelativeLayout1);

		if (backgrounds) {
			PopupWindow p = open(screen, R.id.text1);
			// Cell frame4 shows lw5, and clicking it sets big5 as the collage's background.
			assertEquals(name, R.drawable.lw5, res(cell(p, "frame4").getDrawable()));
			cell(p, "frame4").performClick();
			assertEquals(name, R.drawable.big5, res(collage.getBackground()));
			close(screen, R.id.text1, p);
		}

		PopupWindow frames = open(screen, R.id.frame);
		for (int k = 2; k <= 21; k++) {
			// The index is shifted by one: frame2 shows fml1, and frame21 shows fml20.
			assertEquals(name + " frame" + k, id("fml" + (k - 1), "drawable"), res(cell(frames, "frame" + k).getDrawable()));
		}
		cell(frames, "frame21").performClick();
		// Clicking frame21 sets fm20 as the background of view f90.
		assertEquals(name, R.drawable.fm20, res(screen.findViewById(R.id.f90).getBackground()));
		close(screen, R.id.frame, frames);

		PopupWindow stickers = open(screen, R.id.stickers);
		ImageView st3 = (ImageView) screen.findViewById(R.id.st3);
		// st3 starts invisible, and clicking stickers cell frame5 shows it with st6.
		assertEquals(View.INVISIBLE, st3.getVisibility());
		cell(stickers, "frame5").performClick();
		assertEquals(name, View.VISIBLE, st3.getVisibility());
		assertEquals(name, R.drawable.st6, res(st3.getDrawable()));
		close(screen, R.id.stickers, stickers);
		// The counter is back at 0: the next press opens the popup again.
		assertTrue(name, open(screen, R.id.stickers).isShowing());
	}

	@Test
	public void eachCollageScreenSetsBackgroundFrameAndSticker() {
		popups(SingleView.class, 0, true);
		popups(DoubleView.class, 1, true);
		popups(ThirdView.class, 5, true);
		popups(FourView.class, 10, true);
		popups(RedFirst.class, 25, false);
		popups(RedSecond.class, 45, false);
		popups(RedThird.class, 41, false);
		popups(FreeCollage.class, 0, true);
	}
}
