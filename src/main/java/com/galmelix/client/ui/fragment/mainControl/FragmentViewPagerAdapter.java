/*
 * A state pager adapter over a list of fragments supplied by the caller; the constructor installs
 * it as adapter and page listener of the ContainerViewPager. replaceFragment puts a new fragment
 * in place of the first CommunityFragment and notifies the pager. getItemPosition then reports the
 * old fragment as gone, so the pager drops it and fetches the new entry through getItem. Page
 * selection pauses the previous fragment, resumes the new one if it is added, and forwards all
 * pager events to an optional OnExtraPageChangeListener.
 */
package com.galmelix.client.ui.fragment.mainControl;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.galmelix.client.ui.fragment.CommunityFragment;
import com.task.force.commonacc.sdk.log.Logger;

import java.util.List;

public class FragmentViewPagerAdapter extends
		FragmentStatePagerAdapter implements MainViewPager.OnPageChangeListener {

	private List<Fragment> fragments;
	private ContainerViewPager viewPager;
	private int currentPageIndex = 0;
	private OnExtraPageChangeListener onExtraPageChangeListener;
	public FragmentViewPagerAdapter(FragmentManager fm,
									ContainerViewPager viewPager, List<Fragment> fragments) {
		super(fm);
		this.fragments = fragments;
		this.viewPager = viewPager;
		this.viewPager.setAdapter(this);
		this.viewPager.setOnPageChangeListener(this);
	}

	/**
	 * 替换掉圈子 然后刷新
	 */
	public void replaceFragment(Fragment fragment){
		// Null or empty lists are ignored; only the first CommunityFragment is swapped, and
		// without one no refresh happens.
		if (this.fragments!=null&&this.fragments.size()>0){
			for (int i=0;i<fragments.size();i++){
				Fragment item=fragments.get(i);
				if (item instanceof CommunityFragment){
					fragments.set(i,fragment);
					notifyDataSetChanged();
					break;
				}
			}

			for (Fragment fragment1:fragments){
				Logger.HT().e(fragment1.getClass().getSimpleName());
			}
		}
	}

	@Override
	public int getCount() {
		// Unlike getItem's null-safe counterpart elsewhere, this assumes the list is non-null.
		return fragments.size();
	}

	@Override
	public Fragment getItem(int position) {
		// Logs the position and class name at error level before returning the same entry.
		Fragment fragment=fragments.get(position);

		Logger.HT().e("fragment is "+position+" "+fragment.getClass().getName());
		return fragments.get(position);
	}

	@Override
	public int getItemPosition(Object object) {
		// Example: a fragment still at index 2 answers 2, while a replaced fragment is no longer
		// in the list, so indexOf gives -1 and the pager gets POSITION_NONE.
		int index = fragments.indexOf(object);
		return index >= 0 ? index : POSITION_NONE;
	}

	public int getCurrentPageIndex() {
		return currentPageIndex;
	}

	/**
	 * 扩展基本的onPageChangeListener功能
	 */
	public OnExtraPageChangeListener getOnExtraPageChangeListener() {
		return onExtraPageChangeListener;
	}

	public void setOnExtraPageChangeListener(
			OnExtraPageChangeListener onExtraPageChangeListener) {
		this.onExtraPageChangeListener = onExtraPageChangeListener;
	}

	@Override
	public void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {
		if (onExtraPageChangeListener != null) {
			onExtraPageChangeListener.onExtraPageScrolled(position,
					positionOffset, positionOffsetPixels);
		}
	}

	@Override
	public void onPageSelected(int position) {
		// The previous page is paused before currentPageIndex moves, and the new page is resumed
		// only if it is added, so the next selection pauses this one.
		fragments.get(currentPageIndex).onPause();
		if (fragments.get(position).isAdded()) {
			fragments.get(position).onResume();
		}
		currentPageIndex = position;
		if (onExtraPageChangeListener != null) {
			onExtraPageChangeListener.onExtraPageSelected(position);
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		if (onExtraPageChangeListener != null) {
			onExtraPageChangeListener.onExtraPageScrollStateChanged(state);
		}
	}

	/**
	 * No-op base class; a subclass overrides only the callbacks it needs.
	 */
	public static class OnExtraPageChangeListener {
		public void onExtraPageScrolled(int position, float positionOffset,
				int positionOffsetPixels) {
		}

		public void onExtraPageSelected(int position) {
		}

		public void onExtraPageScrollStateChanged(int state) {
		}
	}

}
