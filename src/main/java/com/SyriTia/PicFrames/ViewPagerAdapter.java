/*
 * Supplies the four pages of a ViewPager, building a new tab fragment for each position the pager
 * asks for.
 */
package com.SyriTia.PicFrames;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.actionbarsherlock.app.SherlockFragment;

public class ViewPagerAdapter extends FragmentPagerAdapter {
	/**
	 * Fixed page count; getItem handles exactly positions 0 to 3.
	 */
	final int PAGE_COUNT = 4;

	public ViewPagerAdapter(FragmentManager fm) {
		super(fm);
	}

	@Override
	public Fragment getItem(int position) {
		SherlockFragment fragment = null;
		// Positions 0 and 1 map to FragmentTab2 and FragmentTab1 in that crossed order. Any
		// position outside 0 to 3 returns null.
		switch (position) {
		case 0:
			fragment = new FragmentTab2();
			break;

		case 1:
			fragment = new FragmentTab1();
			break;

		case 2:
			fragment = new FragmentTab3();
			break;

		case 3:
			fragment = new FragmentTab4();
			break;

		}
		return fragment;
	}

	@Override
	public int getCount() {

		return PAGE_COUNT;
	}
}
