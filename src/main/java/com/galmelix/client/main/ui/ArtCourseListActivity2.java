/*
 * Shows art course videos grouped by label. Once the views are looked up, it fetches the label
 * list over HTTP and creates one ArtCourseFragment per label, passing that label's id. The
 * fragments go into a state pager adapter that takes its tab titles from the same label list, and
 * the tab strip is attached to the pager after that. Both fragmentList and videoLabelBeanList must
 * be filled before the adapter is set, because the adapter and the page listener read them. An
 * empty label list shows the empty-data layout and hides the tabs.
 */
package com.galmelix.client.main.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.galmelix.client.R;
import com.galmelix.client.base.IGalleryBaseActivity;
import com.galmelix.client.base.response.GalleryBaseModel;
import com.galmelix.client.httpApi.HttpEngine;
import com.galmelix.client.httpApi.art.art.ArtCourseApi;
import com.galmelix.client.main.ui.bean.VideoLabelsBean;
import com.galmelix.client.util.CommonUtils;
import com.galmelix.client.view.PagerSlidingTabStrip2;
import com.galmelix.client.view.easyrecyclerview.HackyViewPager;
import com.google.gson.Gson;
import com.task.force.commonacc.sdk.http.listener.HttpRequestListener;
import com.task.force.commonacc.sdk.log.Logger;

import java.util.ArrayList;
import java.util.List;

public class ArtCourseListActivity2 extends IGalleryBaseActivity {

    private String channel;
    private String title;

    /**
     * Edge views changed on each page selection: the left one is hidden on the first tab and the
     * right one on the last.
     */
    private View leftTransView;
    private View rightTransView;

    private PagerSlidingTabStrip2 pagerSlidingTabStrip;
    private HackyViewPager viewPager;

    /**
     * Holds one fragment per label, in label order. The adapter and the edge-view logic read its
     * size, so it must be filled before initViewPager runs.
     */
    private List<Fragment> fragmentList = new ArrayList<>();
    /**
     * Set from the server response; getPageTitle indexes it at the same position as fragmentList.
     */
    private List<VideoLabelsBean.VideoLabelBean> videoLabelBeanList;
    private MyFragmentStatePagerAdapter myFragmentStatePagerAdapter;

    /**
     * 活动页
     * @param context   上下文
     */
    public static void launch(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, ArtCourseListActivity2.class);
        context.startActivity(intent);
    }

    /**
     * A null or empty title falls back to the default title string in initContentView.
     */
    public static void launch(Context context, String title) {
        Intent intent = new Intent();
        intent.setClass(context, ArtCourseListActivity2.class);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }

    @Override
    protected void initContentView() {
        channel = getIntent().getStringExtra("channel");
        title = getIntent().getStringExtra("title");
        if (TextUtils.isEmpty(title)) title = getString(R.string.activity_art_course_list_title);
        tvTitle.setText(title);

        leftTransView = rootView.findViewById(R.id.leftTransView);
        rightTransView = rootView.findViewById(R.id.rightTransView);

        pagerSlidingTabStrip = findViewById(R.id.art_course_tab_strip);
        viewPager = findViewById(R.id.art_course_view_pager);

        // The request starts only after the tab strip and pager have been looked up, because the
        // success callback uses both.
        getServerData();
    }

    /**
     * Every outcome hides the loading dialog. Only onError passes the throwable to
     * handleException; onFailed just closes the dialog.
     */
    private void getServerData(){
        ArtCourseApi artCourseApi = new ArtCourseApi();
        artCourseApi.setLabelList();
        HttpRequestListener<GalleryBaseModel<VideoLabelsBean>> listener = new HttpRequestListener<GalleryBaseModel<VideoLabelsBean>>() {
            @Override
            public void onSuccess(GalleryBaseModel<VideoLabelsBean> baseModel, String msg) {
                videoLabelBeanList = baseModel.getData().getVideoLabels();
                // An empty list skips createFragments, so the pager never gets an adapter and only
                // the empty-data state shows.
                if(videoLabelBeanList.size() == 0){
                    mPublicLayout.dataNull(true);
                    pagerSlidingTabStrip.setVisibility(View.INVISIBLE);
                }else{
                    Logger.YMM().e("ArtCourseListActivity2 bean == " + new Gson().toJson(videoLabelBeanList));
                    pagerSlidingTabStrip.setVisibility(View.VISIBLE);
                    createFragments();

                }
                hideDialog();
            }

            @Override
            public void onError(Throwable throwable) {
                handleException(throwable);
                hideDialog();
            }

            @Override
            public void onFailed(GalleryBaseModel<VideoLabelsBean> baseModel, String msg) {
                hideDialog();
            }
        };
        HttpEngine.getInstance().doHttpRequest(artCourseApi, listener);
    }


    private void initViewPager(){
        myFragmentStatePagerAdapter = new MyFragmentStatePagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(myFragmentStatePagerAdapter);
        // The limit equals the label count, so with 5 tabs all 5 fragments stay alive instead of
        // being recreated when swiped off screen.
        viewPager.setOffscreenPageLimit(fragmentList != null ? fragmentList.size() : 0);
    }

    /**
     * Each fragment gets only the label id, under the key "id". initViewPager must run after the
     * loop so the adapter count and the offscreen limit see the full list, and the strip is set up
     * last, once the pager has its adapter.
     */
    private void createFragments() {
        for (VideoLabelsBean.VideoLabelBean labels : videoLabelBeanList) {
            ArtCourseFragment fragment = new ArtCourseFragment();
            Bundle bundle = new Bundle();
            bundle.putString("id", labels.getId());
            fragment.setArguments(bundle);
            fragmentList.add(fragment);
        }
        initViewPager();
        initPagerSlidingTabStrip();
    }


    private void initPagerSlidingTabStrip() {

        pagerSlidingTabStrip.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // With 3 tabs, position 0 shows only the right view, position 2 only the left, and
                // position 1 both. With a single tab, position 0 takes this first branch, so the
                // right view stays visible.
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
        pagerSlidingTabStrip.setIsNeedScroolAnim(false);
        pagerSlidingTabStrip.setOnlyPaddingLeft(true);
        pagerSlidingTabStrip.setTabPaddingLeftRight(getResources().getDimensionPixelSize(R.dimen.space50));

        // set viewpager
        pagerSlidingTabStrip.setViewPager(viewPager);

        // set divider
        pagerSlidingTabStrip.setDividerColorResource(R.color.transparent);
        pagerSlidingTabStrip.setDividerPadding(20);

        // set indicator height
        pagerSlidingTabStrip.setIndicatorHeight(6);

        // set indicator color
        pagerSlidingTabStrip.setIndicatorColorResource(R.color.transparent);

        pagerSlidingTabStrip.setShouldExpand(false);

        // need underline
        pagerSlidingTabStrip.setNeedUnderLine(false);
        pagerSlidingTabStrip.setAllCaps(false);

        // set underline color
        pagerSlidingTabStrip.setUnderlineColorResource(R.color.transparent);

        // set tab text size
        pagerSlidingTabStrip.setTextSize(getResources().getDimensionPixelSize(R.dimen.font30));
        // Both text sizes match, and the divider, indicator and underline are transparent, so the
        // selected tab differs only by its text color.
        pagerSlidingTabStrip.setSelectTextSize(getResources().getDimensionPixelSize(R.dimen.font30));

        // tab text color
        pagerSlidingTabStrip.setSelectedTabTextColorResource(R.color.blue_018da7);
        pagerSlidingTabStrip.setUnselectedTabTextColorResource(R.color.black_K1);

    }



    @Override
    protected int getContentViewId() {
        return R.layout.activity_more_activity2;
    }

    @Override
    protected void setContentListener() {

    }

    /**
     * Returns the pre-built fragments by position instead of creating them in getItem, so
     * fragmentList must be complete before the adapter is attached.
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
            String title = "";
            if (CommonUtils.notEmpty(videoLabelBeanList)) {
                title = videoLabelBeanList.get(position).getTitle();
            }
            // Returns an empty string when the label list is empty or the label's title is null or
            // empty.
            return title != null && !TextUtils.isEmpty(title) ? title : "";
        }
    }


}
