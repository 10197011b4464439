/*
 * Checks under Robolectric that every collage screen class round-trips through its own text
 * screen. For each pair, text presses the screen's text button and builds the activity from the
 * intent that press starts. It then types words, tries an empty entry, and applies a font, a size,
 * a background and a colour. Pressing the finishing button must show the returned image on the
 * collage screen. The helpers type and touch act as the user on the latest dialog and on a view.
 */
package com.SyriTia.PicFrames;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** Job 6: each collage screen's text screen makes a text image and hands it back. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TextScreensTest {

	/**
	 * Fills the newest alert dialog's edit field and presses its positive button. Idling the main
	 * looper afterwards lets anything the button posts run before the caller checks the result.
	 * The cast fails if the dialog's view is not an EditText.
	 */
	static void type(String words) {
		AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(prompt.isShowing());
		((EditText) shadowOf(prompt).getView()).setText(words);
		prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
	}

	/**
	 * Sends a down and an up at the same point and instant, in the view's own coordinates, so the
	 * view sees a tap with no movement.
	 */
	static void touch(View v, float x, float y) {
		long t = SystemClock.uptimeMillis();
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, y, 0));
	}

	/**
	 * Each assertion message starts with the text class's simple name, so a failure names the
	 * screen pair under test; position is simply passed on to FillSlotsTest.screen.
	 */
	void text(Class<? extends Activity> cls, int position, Class<?> textClass) {
		Activity screen = FillSlotsTest.screen(cls, position);
		screen.findViewById(R.id.text).performClick();
		Intent started = shadowOf(screen).getNextStartedActivity();
		Activity text = Robolectric.buildActivity(textClass.asSubclass(Activity.class), started).setup().get();
		String name = textClass.getSimpleName();
		TextView words = (TextView) text.findViewById(R.id.toptext);

		type("Hello");
		assertEquals(name, "Hello", words.getText().toString());
		text.findViewById(R.id.button5).performClick();
		// An empty entry must be refused with a toast and leave the earlier words untouched.
		type("");
		assertEquals(name, "Please Enter Text", ShadowToast.getTextOfLatestToast());
		assertEquals(name + " keeps the old text", "Hello", words.getText().toString());

		text.findViewById(R.id.button1).performClick();
		PopupWindow fonts = EditorTest.popup();
		TextView font3 = (TextView) fonts.getContentView().findViewById(R.id.t3);
		font3.performClick();
		assertSame(name, font3.getTypeface(), words.getTypeface());

		View page = text.findViewById(R.id.textview);
		// Idles first so the page is laid out and its width reflects the current text before the
		// size changes.
		ShadowLooper.idleMainLooper();
		int before = page.getWidth();
		text.findViewById(R.id.button2).performClick();
		EditorTest.popup().getContentView().findViewById(R.id.tt5).performClick();
		// Option tt5 must give 38 sp, but getTextSize reports pixels, so the expected value is 38
		// times scaledDensity; at a scaled density of 2 that is 76.
		assertEquals(name, 38 * text.getResources().getDisplayMetrics().scaledDensity, words.getTextSize(), 0.01);
		text.findViewById(R.id.button2).performClick();
		ShadowLooper.idleMainLooper();
		// The width is compared only after the size button is pressed again and the looper idles,
		// so the page has been laid out with the new size.
		assertTrue(name + " lays the bigger text out again", page.getWidth() > before);

		text.findViewById(R.id.button6).performClick();
		EditorTest.popup().getContentView().findViewById(R.id.tt2).performClick();
		// The page background must be created from resource tb2, as the shadow records it.
		assertEquals(name, R.drawable.tb2, shadowOf(page.getBackground()).getCreatedFromResId());
		text.findViewById(R.id.button6).performClick();

		text.findViewById(R.id.button3).performClick();
		AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
		View satBri = picker.findViewById(yuku.ambilwarna.R.id.ambilwarna_viewSatBri);
		// The host lays out no dialog window here: give the picker a screen's size.
		View decor = picker.getWindow().getDecorView();
		decor.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(450, View.MeasureSpec.EXACTLY));
		decor.layout(0, 0, 300, 450);
		// Taps one pixel inside the top-right corner of the saturation and brightness square, so
		// the colour confirmed next cannot remain black.
		touch(satBri, satBri.getWidth() - 1, 0);
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertNotEquals(name, Color.BLACK, words.getCurrentTextColor());

		// Finishing must hand an image back: the screen's zoom view becomes visible with a
		// drawable exactly as wide as the page, and after layout it is smaller than the collage
		// both ways.
		text.findViewById(R.id.button4).performClick();
		assertTrue(name, text.isFinishing());
		ImageView zoom = (ImageView) screen.findViewById(R.id.textzoom);
		assertEquals(name, View.VISIBLE, zoom.getVisibility());
		assertEquals(name, page.getWidth(), zoom.getDrawable().getIntrinsicWidth());
		ShadowLooper.idleMainLooper();
		View collage = screen.findViewById(R.id.RelativeLayout1);
		assertTrue(name + " leaves the collage showing around the text",
				zoom.getWidth() < collage.getWidth() && zoom.getHeight() < collage.getHeight());
	}

	@Test
	public void eachCollageScreenGetsItsTextImage() {
		// Each collage screen class is paired with its own text class and the position it opens
		// at.
		text(SingleView.class, 0, TextFormat.class);
		text(DoubleView.class, 2, DoubleText.class);
		text(ThirdView.class, 6, ThirdText.class);
		text(FourView.class, 11, FourText.class);
		text(RedFirst.class, 30, RedFirstText.class);
		text(RedSecond.class, 46, RedSecondText.class);
		text(RedThird.class, 42, RedThirdText.class);
		text(FreeCollage.class, 0, FreeText.class);
	}
}
