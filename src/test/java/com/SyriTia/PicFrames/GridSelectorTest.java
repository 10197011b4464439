package com.SyriTia.PicFrames;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.view.ViewPager;
import android.widget.GridView;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class GridSelectorTest {

	static ActivityController<GridSelector> start() {
		return Robolectric.buildActivity(GridSelector.class).setup();
	}

	static GridView grid(GridSelector picker, int page) {
		ViewPager pager = (ViewPager) picker.findViewById(R.id.pager);
		pager.setCurrentItem(page, false);
		ShadowLooper.idleMainLooper();
		// FragmentPagerAdapter files each page's fragment under this tag.
		return (GridView) picker.getSupportFragmentManager()
				.findFragmentByTag("android:switcher:" + R.id.pager + ":" + page).getView().findViewById(R.id.gridView);
	}

	/** Clicks cell `cell` on page `page` and returns the screen that the picker started. */
	static Intent choose(GridSelector picker, int page, int cell) {
		GridView g = grid(picker, page);
		g.performItemClick(g.getChildAt(cell), cell, g.getAdapter().getItemId(cell));
		return shadowOf(picker).getNextStartedActivity();
	}

	static int dotColor(Activity a, int id) {
		return ((BitmapDrawable) ((ImageView) a.findViewById(id)).getDrawable()).getBitmap().getPixel(12, 12);
	}

	@Test
	public void startShowsFourPagesOfTwelveAndTheDotsFollowThePage() {
		GridSelector picker = start().get();
		ViewPager pager = (ViewPager) picker.findViewById(R.id.pager);
		assertEquals(4, pager.getAdapter().getCount());
		assertEquals(12, grid(picker, 0).getChildCount());

		int[] dots = { R.id.i1, R.id.i2, R.id.i3, R.id.i4 };
		for (int page = 0; page < 4; page++) {
			pager.setCurrentItem(page, false);
			ShadowLooper.idleMainLooper();
			for (int d = 0; d < 4; d++) {
				ImageView dot = (ImageView) picker.findViewById(dots[d]);
				assertEquals("page " + page + " dot " + d,
						shadowOf(dot.getDrawable()).getCreatedFromResId(), d == page ? R.drawable.green : R.drawable.white);
			}
		}
	}

	@Test
	public void aCellStartsItsCollageScreenWithItsPositionAndClosesThePicker() {
		GridSelector picker = start().get();
		Intent started = choose(picker, 0, 3);
		assertNotNull(started);
		assertEquals(ThirdView.class.getName(), started.getComponent().getClassName());
		assertEquals(3, started.getIntExtra("position", -1));
		assertTrue(picker.isFinishing());
	}
}
