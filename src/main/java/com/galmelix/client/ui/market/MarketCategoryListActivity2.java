/*
 * Shows a parent goods category as a row of tabs over a pager, with one page for each
 * sub-category. initContentView reads the title and id from the Intent and calls getServerData,
 * which requests the sub-category list for that id. On success an empty list shows the empty-state
 * layout and hides the tab strip. Otherwise createFragments builds one MarketCategoryListFragment
 * per sub-category, then initViewPager attaches the adapter and initPagerSlidingTabStrip binds the
 * strip to the pager. fragmentList and childTypeList are filled in the same order, so the adapter
 * reads a page and its tab title at the same index from the two lists.
 */
package com.galmelix.client.ui.market;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.galmelix.client.R;
import com.galmelix.client.base.IGalleryBaseActivity;
import com.galmelix.client.base.response.GalleryBaseModel;
import com.galmelix.client.httpApi.HttpEngine;
import com.galmelix.client.httpApi.mall.MallGetGoodsSubCategoryListApi;
import com.galmelix.client.ui.market.bean.MarketChildTypeBean;
import com.galmelix.client.util.HandleExceptionUtil;
import com.galmelix.client.view.PagerSlidingTabStrip2;
import com.galmelix.client.view.easyrecyclerview.HackyViewPager;
import com.task.force.commonacc.sdk.http.listener.HttpRequestListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 该页面展示市场商品
 */
public class MarketCategoryListActivity2 extends IGalleryBaseActivity {

    private HackyViewPager viewPager;
    private PagerSlidingTabStrip2 pagerSlidingTabStrip;
    /**
     * Pages in tab order, one for each entry of childTypeList; only createFragments appends to it.
     */
    private List<Fragment> fragmentList = new ArrayList<>();
    private MyFragmentStatePagerAdapter myFragmentStatePagerAdapter;
    private String cateId;
    /**
     * Gradient views at the two ends of the tab strip, shown or hidden in onPageSelected.
     */
    private View leftTransView, rightTransView;
    /**
     * Sub-categories from the successful response; getPageTitle indexes it, so it must stay
     * aligned with fragmentList.
     */
    private List<MarketChildTypeBean.Child> childTypeList;


    @Override
    protected int getContentViewId() {
        return R.layout.activity_more_activity2;
    }

    @Override
    protected void initContentView() {
        String title = getIntent().getStringExtra("title");
        cateId = getIntent().getStringExtra("id");
        tvTitle.setText(title);

        leftTransView = rootView.findViewById(R.id.leftTransView);
        rightTransView = rootView.findViewById(R.id.rightTransView);
        pagerSlidingTabStrip = (PagerSlidingTabStrip2) findViewById(R.id.art_course_tab_strip);
        viewPager = (HackyViewPager) findViewById(R.id.art_course_view_pager);

        // Tabs and pages are created only after this request succeeds; until then the pager has no
        // adapter.
        getServerData();
    }

    @Override
    protected void setContentListener() {
    }


    /**
     * 获取服务端数据
     */
    private void getServerData() {
        MallGetGoodsSubCategoryListApi mallGetGoodsSubCategoryListApi = new MallGetGoodsSubCategoryListApi(cateId);
        showDialogNotCanDismiss("");
        HttpEngine.getInstance().doHttpRequest(mallGetGoodsSubCategoryListApi, new HttpRequestListener<GalleryBaseModel<MarketChildTypeBean>>() {
            @Override
            public void onSuccess(GalleryBaseModel<MarketChildTypeBean> response, String msg) {
                hideDialog();
                childTypeList = response.getData().getChildTypeList();
                if (childTypeList.size() == 0) {
                    mPublicLayout.dataNull(true);
                    // INVISIBLE keeps the strip's space in the layout, unlike GONE.
                    pagerSlidingTabStrip.setVisibility(View.INVISIBLE);
                } else {
                    pagerSlidingTabStrip.setVisibility(View.VISIBLE);
                    createFragments();
                }
            }

            @Override
            public void onError(Throwable error) {
                handleException(error);
                hideDialog();
            }

            @Override
            public void onFailed(GalleryBaseModel<MarketChildTypeBean> response, String msg) {
                hideDialog();
                HandleExceptionUtil.handleException(response.getResHeader(), MarketCategoryListActivity2.this);
            }
        });
    }

    /**
     * Starts this screen; initContentView reads title and id back under the same keys.
     */
    public static void launch(Context context, String title, String id) {
        Intent intent = new Intent();
        intent.setClass(context, MarketCategoryListActivity2.class);
        intent.putExtra("title", title);
        intent.putExtra("id", id);
        context.startActivity(intent);
    }


    private void initViewPager() {
        // Must run after createFragments, since getCount and getItem read fragmentList as soon as
        // the adapter is set.
        myFragmentStatePagerAdapter = new MyFragmentStatePagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(myFragmentStatePagerAdapter);
        // The limit equals the page count, so every page stays alive. With 4 pages the limit is 4,
        // farther than any page can be from the current one, so none is destroyed while swiping.
        viewPager.setOffscreenPageLimit(fragmentList != null ? fragmentList.size() : 0);

    }


    /**
     * Serves pages from fragmentList and titles from childTypeList at the same index, reading both
     * fields on every call.
     */
    private class MyFragmentStatePagerAdapter extends FragmentStatePagerAdapter {

        private MyFragmentStatePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return fragmentList.get(position);
        }

        @Override
        public int getCount() {
            return fragmentList.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return childTypeList.get(position).getTitle();
        }
    }

    private void createFragments() {
        for (MarketChildTypeBean.Child mChild : childTypeList) {
            MarketCategoryListFragment homeMarketFragment = new MarketCategoryListFragment();
            Bundle bundle = new Bundle();
            // Each child normally opens its own id at level 2.
            bundle.putString("id", mChild.getId());
            bundle.putString("level", "2");
            // A child whose id is "-1" opens the parent category itself: its page gets cateId and
            // level 1, replacing the values just put.
            if ("-1".equals(mChild.getId())) {
                bundle.putString("id", cateId);
                bundle.putString("level", "1");
            }
            homeMarketFragment.setArguments(bundle);
            fragmentList.add(homeMarketFragment);
        }
        // Pager setup follows the loop so the adapter sees the full fragmentList from its first
        // query.
        initViewPager();
        initPagerSlidingTabStrip();
    }

    private void initPagerSlidingTabStrip() {
        //根据选中位置切换两侧渐变视图的显示
        pagerSlidingTabStrip.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // With three tabs, position 0 hides the left gradient, position 2 hides the right
                // one, and position 1 shows both. Position 0 is checked first, so with a single
                // tab only the right gradient shows.
                if (position == 0) {
                    leftTransView.setVisibility(View.GONE);
                    rightTransView.setVisibility(View.VISIBLE);
                } else if (position == fragmentList.size() - 1) {
                    rightTransView.setVisibility(View.GONE);
                    leftTransView.setVisibility(View.VISIBLE);
                } else {
                    rightTransView.setVisibility(View.VISIBLE);
                    leftTransView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        //设置是否是不需要缩放动画
        pagerSlidingTabStrip.setIsNeedScroolAnim(false);
        //设置标签间的横向内边距
        pagerSlidingTabStrip.setTabPaddingLeftRight(getResources().getDimensionPixelSize(R.dimen.space50));
        //设置关联的ViewPager
        pagerSlidingTabStrip.setViewPager(viewPager);
        //设置分割线颜色
        pagerSlidingTabStrip.setDividerColorResource(R.color.transparent);
        //设置分割线上下的内边距
        pagerSlidingTabStrip.setDividerPadding(20);
        //设置指针高度
        pagerSlidingTabStrip.setIndicatorHeight(6);
        //设置指针颜色
        pagerSlidingTabStrip.setIndicatorColorResource(R.color.transparent);
        //设置标签是否是填满型的
        pagerSlidingTabStrip.setShouldExpand(false);
        //设置是都显示底下横线
        pagerSlidingTabStrip.setNeedUnderLine(false);
        //设置是否所有标签字母大写类型
        pagerSlidingTabStrip.setAllCaps(false);
        //设置下面横线颜色
        pagerSlidingTabStrip.setUnderlineColorResource(R.color.transparent);
        //设置标签文字大小
        pagerSlidingTabStrip.setTextSize(getResources().getDimensionPixelSize(R.dimen.font30));
        // Selected and unselected tabs use the same font30 size.
        pagerSlidingTabStrip.setSelectTextSize(getResources().getDimensionPixelSize(R.dimen.font30));
        //设置被选中的标签字体颜色
        pagerSlidingTabStrip.setSelectedTabTextColorResource(R.color.blue_018da7);
        pagerSlidingTabStrip.setUnselectedTabTextColorResource(R.color.black_K1);

    }
}
