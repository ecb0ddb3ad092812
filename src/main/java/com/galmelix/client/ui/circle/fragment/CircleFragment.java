/*
 * Hosts the circle home screen: a ViewPager with two child fragments, a community page and the
 * activity list. The pages are titled from the circle_home_tabs string array and driven by a
 * PagerSlidingTabStrip. The selected page is tracked in currentPosition, so a double tap on the
 * title bar or the tab strip is forwarded to the visible child after a cast to
 * MyDoubleClickCallBack. The search icon opens topic search, passing an extra argument of 3
 * whenever a page other than the first is shown.
 */
package com.galmelix.client.ui.circle.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.galmelix.client.R;
import com.galmelix.client.base.IGalleryBaseFragment;
import com.galmelix.client.base.MyDoubleClickCallBack;
import com.galmelix.client.base.OnDoubleClickListener;
import com.galmelix.client.ui.fragment.CommunityFragment;
import com.galmelix.client.ui.search.IGalleryCommunityTopicSearchActivtiy;
import com.galmelix.client.view.PagerSlidingTabStrip;

import java.util.ArrayList;
import java.util.List;

public class CircleFragment extends IGalleryBaseFragment {

    private ViewPager viewPager;
    private PagerSlidingTabStrip tabStrip;
    private String[] tabNames;
    private List<Fragment> mFragments = new ArrayList<>();
    private RelativeLayout titleLayout;


    public static CircleFragment newInstance(String tag) {
        CircleFragment fragment = new CircleFragment();
        Bundle bundle = new Bundle();
        bundle.putString("tag", tag);
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    protected void initContentView() {
        // tabNames is indexed by page position in getPageTitle, so the array needs at least as
        // many entries as mFragments.
        tabNames = getResources().getStringArray(R.array.circle_home_tabs);
        viewPager = (ViewPager) rootView.findViewById(com.common.R.id.viewpager);
        tabStrip = (PagerSlidingTabStrip) rootView.findViewById(R.id.rank_tab_topline);
        titleLayout = rootView.findViewById(R.id.rank_tab_topline_layout);

        rootView.findViewById(R.id.searchImg).setOnClickListener(this);
        PageTabAdapter adapter = new PageTabAdapter(getChildFragmentManager());
        // The fragments must exist before setFragments is called, because it ignores an empty
        // list.
        createNewFragments();
        adapter.setFragments(mFragments);

        titleLayout.setOnTouchListener(new OnDoubleClickListener(new OnDoubleClickListener.MyClickCallBack() {
            @Override
            public void oneClick() {
            }

            // currentPosition starts at 0 and is updated by the tab listener, so the double tap
            // reaches the selected page's fragment.
            @Override
            public void doubleClick() {
                ((MyDoubleClickCallBack) mFragments.get(currentPosition)).onDoubleClick();
            }
        }));
        viewPager.setAdapter(adapter);
        // A limit of 4 exceeds the two pages, so both stay alive while the user switches between
        // them.
        viewPager.setOffscreenPageLimit(4);
        tabStrip.setTextSize(13);
        tabStrip.setSeltabTextSize(14);
        // Until a tab is selected, the tab strip's double tap goes to the first page.
        tabStrip.setDoubleClickCallBack((MyDoubleClickCallBack) mFragments.get(0));
        tabStrip.setOnTabPageSelected(new PagerSlidingTabStrip.OnTabPageSelected() {
            @Override
            public void onTabPageSelected(int currentPosition) {
                // Keeps the double-tap target and the pager in step with the tapped tab.
                CircleFragment.this.currentPosition = currentPosition;
                viewPager.setCurrentItem(currentPosition);
                tabStrip.setDoubleClickCallBack((MyDoubleClickCallBack) mFragments.get(currentPosition));
            }
        });
        tabStrip.setViewPager(viewPager);

    }

    /**
     * Index of the selected page, written only by the tab listener.
     */
    private int currentPosition;

    private void createNewFragments() {
        mFragments.add(new CommunityFragment());
        mFragments.add(new ActiveListFragment());

    }

    /**
     * Serves pages from the list handed to setFragments, keeping that list reference instead of a
     * copy, so the outer fragment and the adapter share it.
     */
    private class PageTabAdapter extends FragmentStatePagerAdapter {
        private List<Fragment> mFragments = new ArrayList<>();

        public PageTabAdapter(FragmentManager fm) {
            super(fm);
        }

        public void setFragments(List<Fragment> fragments) {
            if (null != fragments && fragments.size() > 0) {
                this.mFragments = fragments;
                this.notifyDataSetChanged();
            }
        }

        public List<Fragment> getFragments() {
            return this.mFragments;
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }


        @Override
        public CharSequence getPageTitle(int position) {
            return tabNames[position];
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes the pager recreate every page whenever notifyDataSetChanged is
            // called.
            return PagerAdapter.POSITION_NONE;
        }

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.searchImg) {
            // Page 0 opens search without a type; any other page passes 3.
            if (viewPager.getCurrentItem() == 0) {
                IGalleryCommunityTopicSearchActivtiy.launch(getActivity());
            } else {
                IGalleryCommunityTopicSearchActivtiy.launch(getActivity(), 3);
            }
        }
    }


    @Override
    protected int getContentViewId() {
        return R.layout.fragment_circle;
    }

}
