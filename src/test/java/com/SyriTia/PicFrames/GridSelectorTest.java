/*
 * Checks the grid picker: a ViewPager of four pages of twelve cells, page dots that follow the
 * page, and cells that start a collage screen with their position and finish the picker. grid
 * moves to a page, idles the main looper so the page's fragment exists, and finds its GridView by
 * the pager adapter's fragment tag. choose clicks a cell and returns the intent the picker
 * started. expectedScreen and expectedLayout map positions 0 to 47 to the screen class and to the
 * tag on the started screen's root view.
 */
package com.SyriTia.PicFrames;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;

import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class GridSelectorTest {

	static ActivityController<GridSelector> start() {
		// setup brings the picker through resume, so the pager and its first page exist.
		return Robolectric.buildActivity(GridSelector.class).setup();
	}

	static GridView grid(GridSelector picker, int page) {
		ViewPager pager = (ViewPager) picker.findViewById(R.id.pager);
		pager.setCurrentItem(page, false);
		// Without idling, the new page's fragment has not been added yet and the tag lookup finds
		// nothing.
		ShadowLooper.idleMainLooper();
		// FragmentPagerAdapter files each page's fragment under this tag.
		return (GridView) picker.getSupportFragmentManager()
				.findFragmentByTag("android:switcher:" + R.id.pager + ":" + page).getView().findViewById(R.id.gridView);
	}

	/** Clicks cell `cell` on page `page` and returns the screen that the picker started. */
	static Intent choose(GridSelector picker, int page, int cell) {
		GridView g = grid(picker, page);
		// Passes child view, position and id, as a real tap passes them to the grid's item click
		// listener.
		g.performItemClick(g.getChildAt(cell), cell, g.getAdapter().getItemId(cell));
		return shadowOf(picker).getNextStartedActivity();
	}

	@Test
	public void startShowsFourPagesOfTwelveAndTheDotsFollowThePage() {
		GridSelector picker = start().get();
		ViewPager pager = (ViewPager) picker.findViewById(R.id.pager);
		assertEquals(4, pager.getAdapter().getCount());
		// Page 0 has all twelve cells laid out as children.
		assertEquals(12, grid(picker, 0).getChildCount());

		int[] dots = { R.id.i1, R.id.i2, R.id.i3, R.id.i4 };
		for (int page = 0; page < 4; page++) {
			pager.setCurrentItem(page, false);
			ShadowLooper.idleMainLooper();
			for (int d = 0; d < 4; d++) {
				ImageView dot = (ImageView) picker.findViewById(dots[d]);
				// Dot d must be green on page d and white on every other page.
				assertEquals("page " + page + " dot " + d,
						shadowOf(dot.getDrawable()).getCreatedFromResId(), d == page ? R.drawable.green : R.drawable.white);
			}
		}
	}

	@Test
	public void aCellStartsItsCollageScreenWithItsPositionAndClosesThePicker() {
		GridSelector picker = start().get();
		// Page 0, cell 3 is position 3, which falls in 3..6 and opens ThirdView.
		Intent started = choose(picker, 0, 3);
		assertNotNull(started);
		assertEquals(ThirdView.class.getName(), started.getComponent().getClassName());
		assertEquals(3, started.getIntExtra("position", -1));
		assertTrue(picker.isFinishing());
	}

	/**
	 * Examples: 0 gives frame_1, 5 gives frame_6, 17 gives frame18, 19 gives red13, 38 gives
	 * red32, 39 gives red1 and 47 gives red9, so the ranges never produce the same tag twice.
	 */
	static String expectedLayout(int position) {
		if (position == 0) return "frame_1";
		if (position <= 16) return "frame_" + (position + 1);
		if (position <= 18) return "frame" + (position + 1);
		if (position <= 38) return "red" + (position - 6);
		return "red" + (position - 38);
	}

	/**
	 * The checks run in order, so each branch covers one range: 0, 1-2, 3-6, 7-18, 19-38, 39-42,
	 * then 43-47.
	 */
	static Class<?> expectedScreen(int position) {
		if (position == 0) return SingleView.class;
		if (position <= 2) return DoubleView.class;
		if (position <= 6) return ThirdView.class;
		if (position <= 18) return FourView.class;
		if (position <= 38) return RedFirst.class;
		if (position <= 42) return RedThird.class;
		return RedSecond.class;
	}

	@Test
	public void everyCellOpensItsOwnLayout() throws Exception {
		Set<Object> layouts = new HashSet<>();
		for (int page = 0; page < 4; page++) {
			for (int cell = 0; cell < 12; cell++) {
				int position = page * 12 + cell;
				// A fresh picker is needed for every cell, because choosing finishes the picker.
				Intent started = choose(start().get(), page, cell);
				Class<? extends Activity> screen = Class.forName(started.getComponent().getClassName()).asSubclass(Activity.class);
				assertEquals("position " + position, expectedScreen(position), screen);
				Activity shown = Robolectric.buildActivity(screen, started).setup().get();
				// The inflated layout's root is child 0 of android.R.id.content, and its tag names
				// the layout.
				Object layout = ((ViewGroup) shown.findViewById(android.R.id.content)).getChildAt(0).getTag();
				assertEquals("position " + position, expectedLayout(position), layout);
				layouts.add(layout);
			}
		}
		// 48 distinct tags for 4 x 12 cells means no two cells open the same layout.
		assertEquals(48, layouts.size());
	}
}
