/*
 * Hosts the followed-items screen as a tab strip over a ViewPager, with one AttentionListFragment
 * per name in the attention_tabs array; tab position i becomes newInstance(i). initContentView
 * sets tab text size by locale, builds the fragments into mFragments and hands that same list to
 * the pager adapter. On each tab selection it makes the selected fragment the strip's double-click
 * target.
 */
package com.galmelix.client.mine.myattention.ui;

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
import com.galmelix.client.util.LocaleUtil;
import com.galmelix.client.view.PagerSlidingTabStrip;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的关注
 */
public class MyAttentionActivity extends IGalleryBaseActivity{
    private PagerSlidingTabStrip attentionTabTopline;
    private ViewPager attentionViewpager;
    private PageTabAdapter mPageTabAdapter;
    private List<Fragment> mFragments = new ArrayList<>();
    private int mPosition;
    private String[] tabNames;

    public static void launch(Activity activity) {
        Intent intent = new Intent(activity, MyAttentionActivity.class);
        activity.startActivity(intent);
    }

    public static void launch(Context context) {
        Intent intent = new Intent(context, MyAttentionActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_my_attention_list_layout;
    }


    @Override
    protected void initContentView() {
        tvTitle.setText(R.string.MyAttention);
        attentionTabTopline = (PagerSlidingTabStrip) findView(R.id.attention_tab_topline);
        attentionViewpager = (ViewPager) findView(R.id.attention_viewpager);

        tabNames = getResources().getStringArray(R.array.attention_tabs);

        // Chinese locales use text size 18 for normal and selected tabs, and other locales use 14.
        if(LocaleUtil.isChinese(this)){
            attentionTabTopline.setTextSize(18);
            attentionTabTopline.setSeltabTextSize(18);
        }else{
            attentionTabTopline.setTextSize(14);
            attentionTabTopline.setSeltabTextSize(14);
        }




        mPageTabAdapter = new PageTabAdapter(getSupportFragmentManager());
        attentionTabTopline.setOnTabPageSelected(new PagerSlidingTabStrip.OnTabPageSelected() {
            @Override
            public void onTabPageSelected(int position) {
                mPosition = position;
                attentionViewpager.setCurrentItem(position);
                // Every fragment in mFragments must implement MyDoubleClickCallBack for this cast,
                // which AttentionListFragment does. The target is only set once the strip reports
                // a selection.
                attentionTabTopline.setDoubleClickCallBack((MyDoubleClickCallBack) mFragments.get(position));
            }
        });
        // Fragments are set before the adapter is attached to the pager, and the pager before the
        // strip, so the strip sees a populated pager.
        mPageTabAdapter.setFragments(createNewFragment());
        attentionViewpager.setAdapter(mPageTabAdapter);
        attentionTabTopline.setViewPager(attentionViewpager);

    }

    @Override
    protected void setContentListener() {

    }



    /**
     * Appends to mFragments, which starts empty, so the single call from initContentView yields
     * one fragment per tab name, in tab order.
     */
    private List<Fragment> createNewFragment() {
        for (int i = 0; i < tabNames.length; i++) {
            mFragments.add(AttentionListFragment.newInstance(i));
        }
        return mFragments;
    }


    private void getServerData(final boolean isRefresh) {

    }

    private class PageTabAdapter extends FragmentStatePagerAdapter {
        /**
         * Shadows the activity's list of the same name; after setFragments both point to the same
         * list object.
         */
        private List<Fragment> mFragments = new ArrayList<>();

        public PageTabAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * A null or empty list is ignored, and the current fragments stay in place.
         */
        public void setFragments(List<Fragment> fragments) {
            if (fragments != null && fragments.size() > 0) {
                this.mFragments = fragments;
                notifyDataSetChanged();
            }
        }

        public  List<Fragment> getFragments(){
            return  mFragments;
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }


        @Override
        public CharSequence getPageTitle(int position) {
            // Titles come from the activity's tabNames, so tab i's name matches the fragment
            // created with index i.
            return tabNames[position];
        }

        @Override
        public Fragment getItem(int arg0) {
            return mFragments.get(arg0);
        }

        /**
         * Returning POSITION_NONE makes the pager treat every page as changed on
         * notifyDataSetChanged and rebuild them all.
         */
        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }

    }


}
