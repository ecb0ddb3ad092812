/*
 * Hosts two tabbed pages of recent items in a ViewPager fed by a FragmentStatePagerAdapter, with a
 * PagerSlidingTabStrip showing titles from tabNames. initContentView sets the title, then builds
 * one page fragment per tab name and binds the strip and the pager. Tab selections update the
 * current page and the remembered fragment. A double click on the top title is forwarded to
 * whichever page is showing through MyDoubleClickCallBack.
 */
package com.galmelix.client.mine.mygallery;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.galmelix.client.R;
import com.galmelix.client.base.IGalleryBaseActivity;
import com.galmelix.client.base.MyDoubleClickCallBack;
import com.galmelix.client.base.OnDoubleClickListener;
import com.galmelix.client.mine.mygallery.fragment.RecentDrawingListOrWorksFragment;
import com.galmelix.client.view.PagerSlidingTabStrip;

import java.util.ArrayList;
import java.util.List;

public class RecentViewActivity extends IGalleryBaseActivity {

    private PageTabAdapter mPageTabAdapter;
    private PagerSlidingTabStrip recentTabTopline;
    private ViewPager recentViewpager;
    /**
     * Both overloads launch the same activity with an empty intent; an Activity argument resolves
     * to this one.
     */
    public static void startRecentViewActivity(Activity context) {
        context.startActivity(new Intent(context, RecentViewActivity.class));
    }
    public static void startRecentViewActivity(Context context) {
        context.startActivity(new Intent(context, RecentViewActivity.class));
    }
    private int defaultPos = -1;
    private RecentDrawingListOrWorksFragment fragment;
    private int mPosition;
    @Override
    protected void initContentView() {
        tvTitle.setText(getString(R.string.mine_recent_view_tips));
        initView();
        initData();
    }

    /**
     * Order matters: index i here is both the page position passed to each fragment and the key
     * for its tab title, so the two tabs map to fragment indices 0 and 1.
     */
    private int[] tabNames = {R.string.draw_text, R.string.recent_works_title};
    private void initView() {
        recentTabTopline = (PagerSlidingTabStrip) findView(R.id.recent_tab_topline);
        recentViewpager = (ViewPager) findView(R.id.recent_viewpager);
        recentTabTopline.setTextSize(18);
        recentTabTopline.setSeltabTextSize(20);
        // Fragments are set before the adapter is attached and the strip is bound after it, so the
        // strip reads a populated pager with both page titles.
        mPageTabAdapter=new PageTabAdapter(getSupportFragmentManager());
        mPageTabAdapter.setFragments(createFragments());
        recentViewpager.setAdapter(mPageTabAdapter);
        recentTabTopline.setViewPager(recentViewpager);
        recentViewpager.setCurrentItem(0);
        recentTabTopline.setOnTabPageSelected(new PagerSlidingTabStrip.OnTabPageSelected() {
            @Override
            public void onTabPageSelected(int position) {
                // Tracks the position of the selected tab.
                mPosition=position;
                recentViewpager.setCurrentItem(position);
                fragment= (RecentDrawingListOrWorksFragment) mPageTabAdapter.getItem(position);
            }
        });
        // Starts as the first page's fragment, matching setCurrentItem(0) above.
        fragment=(RecentDrawingListOrWorksFragment)mPageTabAdapter.getItem(0);

        topTitleView.setOnTouchListener(new OnDoubleClickListener(new OnDoubleClickListener.MyClickCallBack() {
            @Override
            public void oneClick() {

            }

            @Override
            public void doubleClick() {
                // instantiateItem returns the fragment the pager currently shows, so every page
                // fragment must implement MyDoubleClickCallBack or this cast throws ClassCastException.
                MyDoubleClickCallBack multiClickAdapterCallback = (MyDoubleClickCallBack) mPageTabAdapter.instantiateItem(recentViewpager, recentViewpager.getCurrentItem());
                multiClickAdapterCallback.onDoubleClick();
            }
        }));
    }


    private void initData() {
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_recent_view;
    }

    private class PageTabAdapter extends FragmentStatePagerAdapter {
        private List<Fragment> mFragments = new ArrayList<>();

        public PageTabAdapter(FragmentManager fm ) {
            super(fm);

        }

        /**
         * Null or empty input is ignored and the previous list stays in place; a non-empty list
         * replaces it by reference and triggers a page refresh.
         */
        public void setFragments(List<Fragment> fragments) {
            if (null != fragments && fragments.size() > 0) {
                mFragments = fragments;
                notifyDataSetChanged();
            }

        }

        public List<Fragment> getFragments() {
            return mFragments;
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // tabNames is indexed directly by position, so the fragment list must never be longer
            // than tabNames.
            return getResources().getString(tabNames[position]);
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }

        @Override
        public int getItemPosition(Object object) {
            // Reporting every page as gone makes notifyDataSetChanged rebuild all pages rather
            // than keep the existing ones.
            return POSITION_NONE;
        }

    }

    private List<Fragment> createFragments() {
        // 每次新建列表，防止重复添加
        List<Fragment> mFragments = new ArrayList<>();

        for (int i = 0; i < tabNames.length; ++i) {
            mFragments.add(RecentDrawingListOrWorksFragment.newInstance(i,false));
        }
        return mFragments;
    }

    @Override
    protected void setContentListener() {

    }
}
