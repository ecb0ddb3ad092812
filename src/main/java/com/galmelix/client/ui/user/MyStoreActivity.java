/*
 * Shows the user's store items in five swipeable tabs, each a UserStoreAllFragment created with
 * its tab index. initContentView builds the fragment list, hands it to MyStorePageAdapter, styles
 * the tab strip and binds it to the pager. An optional "state" extra picks the starting tab. A
 * double click on the tab strip is passed to the current fragment if that fragment implements
 * MyDoubleClickCallBack. tabNames sets both the page count and the titles, and createNewFragment
 * makes one fragment per entry, so the two stay the same length.
 */
package com.galmelix.client.ui.user;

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
import com.galmelix.client.ui.fragment.userstore.UserStoreAllFragment;
import com.galmelix.client.util.CommonUtils;
import com.galmelix.client.view.PagerSlidingTabStrip2;
import com.task.force.commonacc.sdk.log.Logger;

import java.util.ArrayList;
import java.util.List;

public class MyStoreActivity extends IGalleryBaseActivity {

    private List<Fragment> mFragments;
    private PagerSlidingTabStrip2 rankTabTopline;
    private ViewPager rankViewpager;
    // 标签名称
    private int[] tabNames = new int[]{R.string.mystore_allstore_tips, R.string.to_be_review, R.string.mystore_upstore_tips, R.string.mystore_downstore_tips,R.string.product_apply_reject_tips};

    public static void launch(Activity activity) {
        activity.startActivity(new Intent(activity, MyStoreActivity.class));
    }

    /**
     * The "state" extra selects the first tab shown: "1" opens index 2 and "2" opens index 3.
     */
    public static void launch(Context activity,String state) {
        Intent intnet = new Intent(activity, MyStoreActivity.class);
        intnet.putExtra("state", state);
        activity.startActivity(intnet);
    }

    public static void launch(Context activity) {
        activity.startActivity(new Intent(activity, MyStoreActivity.class));
    }

    public static void startActivity(Fragment fragment) {
        fragment.startActivity(new Intent(fragment.getActivity(), MyStoreActivity.class));
    }

    @Override
    protected void initContentView() {
        tvTitle.setText(R.string.my_ship_txt1);
        rankTabTopline = (PagerSlidingTabStrip2)findView(R.id.rank_tab_topline);
        rankViewpager = (ViewPager)findView(R.id.rank_viewpager);
        // Has to run before the adapter is created, because getItem reads mFragments.
        createNewFragment();
        MyStorePageAdapter adapter = new MyStorePageAdapter(getSupportFragmentManager());
        rankViewpager.setAdapter(adapter);
        // Keeps up to two pages on each side of the current one alive while swiping.
        rankViewpager.setOffscreenPageLimit(2);
        rankViewpager.setCurrentItem(0);
        rankTabTopline.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        rankTabTopline.setIsNeedScroolAnim(false);
        // The pager already has its adapter here, which supplies the tab titles through
        // getPageTitle.
        rankTabTopline.setViewPager(rankViewpager);
        rankTabTopline.setDividerColorResource(R.color.transparent);
        rankTabTopline.setDividerPadding(20);
        rankTabTopline.setIndicatorHeight(6);
        rankTabTopline.setIndicatorColorResource(R.color.c4);
        rankTabTopline.setShouldExpand(true);
        rankTabTopline.setUnderlineColorResource(R.color.trans);
        rankTabTopline.setTabPaddingLeftRight(0);
        rankTabTopline.setTextSize(getResources().getDimensionPixelSize(R.dimen.font26));
        rankTabTopline.setSelectTextSize(getResources().getDimensionPixelSize(R.dimen.font30));
        rankTabTopline.setSelectedTabTextColorResource(R.color.text_black);
        rankTabTopline.setUnselectedTabTextColorResource(R.color.text_gray);
        rankTabTopline.setSelectedBold(true);
        //设置双击回调
        rankTabTopline.setDoubleClickCallBack(new MyDoubleClickCallBack() {
            @Override
            public void onDoubleClick() {
                // Only fragments that implement the callback receive the double click; the others
                // ignore it.
                int currentItem = rankViewpager.getCurrentItem();
                if(mFragments.get(currentItem) instanceof MyDoubleClickCallBack){
                    ((MyDoubleClickCallBack)mFragments.get(currentItem)).onDoubleClick();
                }
            }
        });
        // A null or unrecognised state leaves the first tab, set earlier, selected.
        String state = getIntent().getStringExtra("state");
        Logger.BJH().e("MyStoreActivity"+" state --- "+state);

        if(state  != null && "0".equals(state)){
            rankViewpager.setCurrentItem(5);
        }else if(state  != null && "1".equals(state)){
            rankViewpager.setCurrentItem(2);
        }else if(state  != null && "2".equals(state)){
            rankViewpager.setCurrentItem(3);
        }

    }

    /**
     * Creates one fragment per tab name, passing each its tab index, and stores them in mFragments
     * for the adapter.
     */
    private List<Fragment> createNewFragment() {
        mFragments = new ArrayList<>();
        for (int i = 0; i < tabNames.length; i++) {
            mFragments.add(UserStoreAllFragment.newInstance(i));
        }
        return mFragments;
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_store_list_layout;
    }

    @Override
    protected void setContentListener() {

    }

    /**
     * Pages come from the prebuilt fragments in mFragments instead of being created inside
     * getItem.
     */
    private class MyStorePageAdapter extends FragmentStatePagerAdapter {

        MyStorePageAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return getStringById(tabNames[position]);
        }

        @Override
        public Fragment getItem(int position) {
            // Returns null only when mFragments is empty; after createNewFragment it holds one
            // fragment per tab.
            return CommonUtils.notEmpty(mFragments) ? mFragments.get(position) : null;
        }

        @Override
        public int getCount() {
            // The count comes from tabNames, which has the same five entries as mFragments.
            return tabNames.length;
        }
    }
}
