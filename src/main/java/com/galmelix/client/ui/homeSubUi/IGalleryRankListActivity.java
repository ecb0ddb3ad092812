/*
 * Shows ranking lists as swipeable pages under a tab strip, one page per title in the rank_tabs
 * string array. initContentView loads the titles, builds one IGalleryRankListFragment per title
 * with its index, gives them to the pager adapter and links the strip and pager in both
 * directions. Titles must be loaded before createFragments, which sizes its list from them.
 */
package com.galmelix.client.ui.homeSubUi;

import android.app.Activity;
import android.content.Intent;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.galmelix.client.R;
import com.galmelix.client.base.IGalleryBaseActivity;
import com.galmelix.client.ui.findSubUi.IGalleryRankListFragment;
import com.galmelix.client.view.PagerSlidingTabStrip;

import java.util.ArrayList;
import java.util.List;

public class IGalleryRankListActivity extends IGalleryBaseActivity{



    private PagerSlidingTabStrip tabStrip;
    private ViewPager viewPager;
    private String[] tabTitles;
    private RankListPagerAdapter pagerAdapter;



    public static void start(Activity context) {
        Intent starter = new Intent(context, IGalleryRankListActivity.class);
        context.startActivity(starter);
    }



    @Override
    protected int getContentViewId() {
        return R.layout.activity_igallery_rank_list_layout;
    }

    @Override
    protected void initContentView() {
        tabStrip = findView(R.id.rank_tab_topline);
        viewPager = findView(R.id.rank_viewpager);
        // The array length sets the number of pages, and getPageTitle indexes into it.
        tabTitles = getResources().getStringArray(R.array.rank_tabs);
        tabStrip.setTextSize(18);
        tabStrip.setSeltabTextSize(18);
        pagerAdapter = new RankListPagerAdapter(getSupportFragmentManager());
        // Tapping a tab moves the pager to the same position.
        tabStrip.setOnTabPageSelected(new PagerSlidingTabStrip.OnTabPageSelectedListener() {
            @Override
            public void onTabPageSelected(int position) {
                viewPager.setCurrentItem(position);
            }
        });
        // Fragments are set before the adapter is attached and the strip is linked, so getCount is
        // already non-zero when the strip builds its tabs.
        pagerAdapter.setFragments(createFragments());
        viewPager.setAdapter(pagerAdapter);
        tabStrip.setViewPager(viewPager);
    }



    private List<Fragment> createFragments() {
        List<Fragment> fragments = new ArrayList<>();
        for(int i=0; i<tabTitles.length; i++) {
            // Each fragment receives its tab index, e.g. the third title gets 2.
            fragments.add(IGalleryRankListFragment.newInstance(i));
        }
        return fragments;
    }

    @Override
    protected void setContentListener() {

    }

    private void onStateChanged(boolean isOpen) {

    }

    /**
     * Pager adapter that serves a fixed fragment list, with titles taken from tabTitles by
     * position.
     */
    private class RankListPagerAdapter extends FragmentStatePagerAdapter {

        private List<Fragment> fragments = new ArrayList<>();

        public RankListPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        public void setFragments(List<Fragment> fragments) {
            // A null or empty list is ignored and the current fragments are kept.
            if (fragments != null && fragments.size() > 0) {
                this.fragments = fragments;
                notifyDataSetChanged();
            }
        }

        public List<Fragment> getFragments() {
            return fragments;
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabTitles[position];
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }


        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes the pager rebuild every page on notifyDataSetChanged instead of
            // keeping the old ones.
            return FragmentStatePagerAdapter.POSITION_NONE;
        }

    }


}
