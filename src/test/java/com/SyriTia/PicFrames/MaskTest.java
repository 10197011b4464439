/*
 * Calls the static compositeDrawableWithMask(photo, mask) of each of the seven collage screen
 * classes by reflection. Each output must have the mask's size, be transparent where the mask is
 * transparent and show the red photo where the mask is black, and the photo itself must keep its
 * width.
 */
package com.SyriTia.PicFrames;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Color;

import java.lang.reflect.Method;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** Job 10: compositeDrawableWithMask cuts the photo, at the mask's size, to the mask's shape. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MaskTest {

	@Test
	public void eachScreenCutsThePhotoToTheMask() throws Exception {
		Bitmap photo = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
		photo.eraseColor(Color.RED);
		// A new ARGB_8888 bitmap starts fully transparent, so columns 0 to 9 stay clear and only
		// columns 10 to 19 become black.
		Bitmap mask = Bitmap.createBitmap(20, 10, Bitmap.Config.ARGB_8888);
		for (int x = 10; x < 20; x++) {
			for (int y = 0; y < 10; y++) {
				mask.setPixel(x, y, Color.BLACK);
			}
		}
		for (Class<?> screen : new Class<?>[] { SingleView.class, DoubleView.class, ThirdView.class, FourView.class,
				RedFirst.class, RedSecond.class, RedThird.class }) {
			// getMethod finds only public methods, and invoke with a null target works only for a
			// static one.
			Method cut = screen.getMethod("compositeDrawableWithMask", Bitmap.class, Bitmap.class);
			Bitmap out = (Bitmap) cut.invoke(null, photo, mask);
			String name = screen.getSimpleName();
			assertEquals(name, 20, out.getWidth());
			assertEquals(name, 10, out.getHeight());
			// (3, 5) lies in the clear half, and (15, 5) in the black half.
			assertEquals(name + " is clear where the mask is", 0, Color.alpha(out.getPixel(3, 5)));
			assertEquals(name + " keeps the photo under the mask", Color.RED, out.getPixel(15, 5));
			assertEquals(name + " leaves the photo as it was", 40, photo.getWidth());
		}
	}
}
