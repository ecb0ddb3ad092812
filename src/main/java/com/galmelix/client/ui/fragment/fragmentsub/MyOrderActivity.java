/*
 * Hosts a two-tab pager of order lists, with one page per entry in titleResIds, a tab strip kept
 * in step with the pager, and a right-hand action that opens the complaint screen. initContentView
 * builds the pages through createFragments and gives them to the adapter. Only then does it attach
 * the adapter to the pager and the pager to the strip.
 */
package com.galmelix.client.ui.fragment.fragmentsub;

import android.app.Activity;
import android.content.Intent;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.view.View;

import com.galmelix.client.R;
import com.galmelix.client.base.IGalleryBaseActivity;
import com.galmelix.client.ui.ComplaintActivity;
import com.galmelix.client.view.PagerSlidingTabStrip;

import java.util.ArrayList;
import java.util.List;

public class MyOrderActivity extends IGalleryBaseActivity {

	private PagerSlidingTabStrip tabStrip;
	private ViewPager viewPager;
	private OrderPagerAdapter pagerAdapter;

	/**
	 * Tab titles in page order. createFragments makes one page per entry and getPageTitle indexes
	 * this array by position, so the page list must not outgrow it.
	 */
	private int[] titleResIds = new int[]{R.string.order_list_buy_txt, R.string.order_list_sell_txt};

	public static void start(Activity activity) {
		Intent i = new Intent(activity, MyOrderActivity.class);
		activity.startActivity(i);
	}

	/**
	 * Builds the intent with the fragment's host activity as context, but launches through the
	 * fragment itself.
	 */
	public static void start(Fragment activity) {
		Intent i = new Intent(activity.getActivity(), MyOrderActivity.class);
		activity.startActivity(i);
	}

	@Override
	protected void setContentListener() {

	}

	@Override
	protected int getContentViewId() {
		return R.layout.activity_order_list_layout;
	}

	@Override
	protected void initContentView() {

		tabStrip = (PagerSlidingTabStrip) findView(R.id.rank_tab_topline);
		viewPager = (ViewPager) findView(R.id.rank_viewpager);

		tabStrip.setTextSize(18);
		tabStrip.setSeltabTextSize(18);
		pagerAdapter = new OrderPagerAdapter(getSupportFragmentManager());

		// Tapping a tab moves the pager to the same index.
		tabStrip.setOnTabPageSelected(new PagerSlidingTabStrip.OnTabPageSelectedListener() {
			@Override
			public void onTabPageSelected(int index) {
				viewPager.setCurrentItem(index);
			}
		});
		// The fragments are set before the adapter is attached, so getCount already reflects both
		// pages when the pager first asks.
		pagerAdapter.setFragments(createFragments());
		viewPager.setAdapter(pagerAdapter);
		tabStrip.setViewPager(viewPager);

		initComplaintButton();
	}

	/**
	 * Reuses the base activity's right text button, making it visible as the complaint entry.
	 */
	protected void initComplaintButton() {
		btnRightText.setVisibility(View.VISIBLE);
		btnRightText.setText(R.string.complaint_txt);
		btnRightText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ComplaintActivity.startActivity(mActivity);
			}
		});
	}

	private void setSelectMode(boolean selectMode) {

	}

	private List<Fragment> createFragments() {

		List<Fragment> fragments = new ArrayList<Fragment>();
		for (int i = 0; i < titleResIds.length; i++) {
			// Passes indexes 0 and 1, which MyOrderFrgmentActivity.newInstance turns into list
			// types 2 and 1.
			fragments.add(MyOrderFrgmentActivity.newInstance(i));

		}
		return fragments;
	}

	private class OrderPagerAdapter extends FragmentStatePagerAdapter {
		private List<Fragment> fragments = new ArrayList<Fragment>();

		public OrderPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		/**
		 * A null or empty list is ignored and the current pages are kept.
		 */
		public void setFragments(List<Fragment> array) {
			if (array != null && array.size() > 0) {
				this.fragments = array;
				notifyDataSetChanged();
			}
		}

		public List<Fragment> getFragments() {
			return this.fragments;
		}

		@Override
		public int getCount() {
			return fragments.size();
		}

		@Override
		public CharSequence getPageTitle(int position) {
			return getResources().getString(titleResIds[position]);
		}

		@Override
		public Fragment getItem(int i) {
			return fragments.get(i);
		}

		/**
		 * Returning POSITION_NONE makes every notifyDataSetChanged rebuild all pages instead of
		 * keeping the existing ones.
		 */
		@Override
		public int getItemPosition(Object object) {
			return FragmentStatePagerAdapter.POSITION_NONE;
		}
	}
}
