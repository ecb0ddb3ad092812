/*
 * Supplies a ViewPager with fragments from a list and tab titles from an array. The title count
 * sets the page count, so the list must hold at least that many fragments.
 */
package com.galmelix.client.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

public class TabPageIndicatorAdapter extends FragmentPagerAdapter {
	public String[] mTITLE;
	private List<Fragment> fragments;

	public TabPageIndicatorAdapter(List<Fragment> list,
								   FragmentManager fm, String[] titles) {
		super(fm);
		this.fragments = list;
		this.mTITLE = titles;
	}

	@Override
	public Fragment getItem(int position) {
		if (fragments != null) {
			return fragments.get(position);
		} else {
			return null;
		}
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return mTITLE[position % mTITLE.length];
	}

	@Override
	public int getCount() {
		return mTITLE.length;
	}

	@Override
	public int getItemPosition(Object object) {
		// Makes the pager rebuild every page on notifyDataSetChanged.
		return POSITION_NONE;
	}
}
