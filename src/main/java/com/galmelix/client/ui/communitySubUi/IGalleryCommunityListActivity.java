/*
 * Hosts the circle list screen: a tab strip over a view pager holding one
 * IGalleryCommunityFragment per entry of the circle_tabs string array, plus a search button in the
 * title bar. initContentView builds the fragments with newInstance(i), so tab 0 holds type 1 and
 * the rest type 2. It hands them to PageTabAdapter before attaching the adapter and linking the
 * strip to the pager. Selecting a tab both moves the pager and asks that tab's fragment to reload.
 */
package com.galmelix.client.ui.communitySubUi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.galmelix.client.R;
import com.galmelix.client.base.IGalleryBaseActivity;
import com.galmelix.client.ui.search.IGalleryCommunityTopicSearchActivtiy;
import com.galmelix.client.view.PagerSlidingTabStrip;

import java.util.ArrayList;
import java.util.List;

public class IGalleryCommunityListActivity extends IGalleryBaseActivity {

    private String[] tabNames;

    private PagerSlidingTabStrip communityTabTopline;
    private ViewPager communityViewpager;
    private PageTabAdapter mPageTabAdapter;

    /**
     * Starts the screen from a Context; the Activity overload below starts it the same way.
     */
    public static void launch(Context mContext) {
        Intent mIntent = new Intent(mContext, IGalleryCommunityListActivity.class);
        mContext.startActivity(mIntent);
    }

    public static void launch(Activity activity) {
        Intent mIntent = new Intent(activity, IGalleryCommunityListActivity.class);
        activity.startActivity(mIntent);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_igallery_rank_list_layout;
    }

    @Override
    protected void initContentView() {
        tvTitle.setText(R.string.label_circle_list);
        action_bar_line.setBackgroundColor(getResources().getColor(R.color.white));
        btnLeft.setImageResource(R.drawable.back_normal);
        tabNames = getResources().getStringArray(R.array.circle_tabs);

        btnRight.setVisibility(View.VISIBLE);
        btnRight.setImageResource(R.mipmap.a_search);
        btnRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The right title-bar button opens topic search from this screen.
                IGalleryCommunityTopicSearchActivtiy.launch(mActivity);
            }
        });

        communityTabTopline = (PagerSlidingTabStrip) findView(R.id.rank_tab_topline);
        communityViewpager = (ViewPager) findView(R.id.rank_viewpager);
        communityTabTopline.setTextSize(18);
        communityTabTopline.setSeltabTextSize(18);
        mPageTabAdapter = new PageTabAdapter(getSupportFragmentManager());

        // Selecting a tab moves the pager and forces that tab's fragment to reload. getItem
        // returns the stored instance, so the reload reaches the fragment the pager
        // instantiated.
        communityTabTopline.setOnTabPageSelected(new PagerSlidingTabStrip.OnTabPageSelected() {
            @Override
            public void onTabPageSelected(int pos) {
                communityViewpager.setCurrentItem(pos);
                ((IGalleryCommunityFragment) mPageTabAdapter.getItem(pos)).onRefresh(pos + "");
            }
        });
        // Fragments are set before the adapter is attached, so the pager's first layout already
        // sees one page per tab name; setViewPager then builds the tabs from getPageTitle.
        mPageTabAdapter.setFragments(createNewFragment());
        communityViewpager.setAdapter(mPageTabAdapter);
        communityTabTopline.setViewPager(communityViewpager);
    }

    @Override
    protected void setContentListener() {

    }

    private List<Fragment> createNewFragment() {
        List<Fragment> mFragments = new ArrayList<Fragment>();
        // One fragment per tab name, so the number of pages follows the string array alone.
        for (int i = 0; i < tabNames.length; i++) {
            Fragment fragment = IGalleryCommunityFragment.newInstance(i);
            mFragments.add(fragment);
        }
        return mFragments;
    }


    private void getServerData(boolean isClear) {

    }

    /**
     * Pager adapter over a fragment list that it keeps in step with the instances
     * FragmentStatePagerAdapter actually creates or restores.
     */
    private class PageTabAdapter extends FragmentStatePagerAdapter {

        private List<Fragment> mFragments = new ArrayList<Fragment>();

        public PageTabAdapter(FragmentManager fm) {
            super(fm);

        }

        public void setFragments(List<Fragment> fragments) {
            // A null or empty list is ignored and the previous fragments are kept.
            if (fragments != null && fragments.size() > 0) {
                this.mFragments = fragments;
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
            // Titles are read by index from tabNames, which lines up with the fragment list
            // because both come from the same array in createNewFragment.
            return tabNames[position];
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The base class can return a fragment restored from saved state instead of the one
            // getItem supplied. Writing it back means later getItem calls reach the live instance.
            Fragment fragment = (Fragment) super.instantiateItem(container, position);
            mFragments.set(position, fragment);
            return fragment;
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes each notifyDataSetChanged rebuild the pages instead of keeping
            // the existing ones.
            return POSITION_NONE;
        }
    }


}
