/*
 * Shows furnishing categories as swipeable tabs. initContentView binds the views and requests the
 * label list. The success callback then builds one FurnishingFragment per label, attaches a state
 * pager adapter and configures the tab strip. The adapter reads labelList and fragments, which are
 * both filled before the adapter is created. Selecting a page switches the left and right edge
 * masks according to whether the first, last or a middle tab is showing.
 */
package com.galmelix.client.discovery.view;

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
import com.galmelix.client.discovery.bean.FurnishingLabelBean;
import com.galmelix.client.httpApi.HttpEngine;
import com.galmelix.client.httpApi.discovery.GetFurnishingLabelApi;
import com.galmelix.client.util.HandleExceptionUtil;
import com.galmelix.client.view.PagerSlidingTabStrip2;
import com.galmelix.client.view.easyrecyclerview.HackyViewPager;
import com.task.force.commonacc.sdk.http.listener.HttpRequestListener;

import java.util.ArrayList;
import java.util.List;

public class FurnishingActivity extends IGalleryBaseActivity {
    /**
     * 装修分类
     */
    private PagerSlidingTabStrip2 artPsts;
    private HackyViewPager artVp;

    /**
     * Null until the label request succeeds; the adapter that reads it is created only after that.
     */
    private List<FurnishingLabelBean.LabelListBean> labelList; // 标签列表
    /**
     * Filled in label order by initFragments, so index i here belongs to label i.
     */
    private ArrayList<Fragment> fragments = new ArrayList<>(); //  存放fragment

    /**
     * Hidden on the first tab and shown elsewhere, so a fade appears only on a side that has more
     * tabs.
     */
    private View leftTransView; //  左侧渐隐遮罩
    private View rightTransView; // 右侧渐隐遮罩
    /**
     * The title extra is read back in initContentView and shown in the title view.
     */
    public static void launch(Context context, String title) {
        Intent intent = new Intent();
        intent.setClass(context, FurnishingActivity.class);
        intent.putExtra("title",title);
        context.startActivity(intent);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_furnishing_more;
    }

    @Override
    protected void initContentView() {
        String title = getIntent().getStringExtra("title");
        tvTitle.setText(title);
        artPsts = findViewById(R.id.artPsts);
        artVp = findViewById(R.id.artVp);

        leftTransView = rootView.findViewById(R.id.leftTransView);
        rightTransView = rootView.findViewById(R.id.rightTransView);
        // The pager and tab strip stay empty until this request's success callback fills them.
        initLabel();

    }
    //  获取标签
    private void initLabel() {
        GetFurnishingLabelApi httpRequest = new GetFurnishingLabelApi();
        HttpEngine.getInstance().doHttpRequest(httpRequest, new HttpRequestListener<GalleryBaseModel<FurnishingLabelBean>>() {
            @Override
            public void onSuccess(GalleryBaseModel<FurnishingLabelBean> galleryBaseModel, String message) {
                labelList = galleryBaseModel.getData().getLabelList();
                // Fragments must exist before the adapter is created, because getItem returns them
                // by index.
                initFragments();
                FurnishingFragmentAdapter furnishingFragmentAdapter = new FurnishingFragmentAdapter(getSupportFragmentManager());
                // Keeps every category page alive once created, so switching tabs does not rebuild
                // them.
                artVp.setOffscreenPageLimit(fragments != null ? fragments.size() : 0);
                artVp.setAdapter(furnishingFragmentAdapter);
                // Runs after setAdapter, so the pager already has one page per label when the
                // strip is bound to it.
                initPsts();
            }

            @Override
            public void onError(Throwable throwable) {
                HandleExceptionUtil.handleException(throwable, mActivity);
            }

            @Override
            public void onFailed(GalleryBaseModel<FurnishingLabelBean> galleryBaseModel, String message) {
                // A failed response hands only its response header to the shared error handler.
                HandleExceptionUtil.handleException(galleryBaseModel.getResHeader(), mActivity);
            }
        });
    }
    private void initPsts() {
        artPsts.setIsNeedScroolAnim(false);
        artPsts.setOnlyPaddingLeft(true);
        artPsts.setTabPaddingLeftRight(getResources().getDimensionPixelSize(R.dimen.space40));
        artPsts.setViewPager(artVp);
        artPsts.setDividerColorResource(R.color.transparent);
        artPsts.setDividerPadding(20);
        artPsts.setIndicatorHeight(6);
        artPsts.setIndicatorColorResource(R.color.transparent);
        artPsts.setShouldExpand(false);
        artPsts.setNeedUnderLine(false);// 是否需要底部下划线。
        artPsts.setAllCaps(false);
        artPsts.setUnderlineColorResource(R.color.transparent);
        artPsts.setTextSize(getResources().getDimensionPixelSize(R.dimen.font30));
        artPsts.setSelectTextSize(getResources().getDimensionPixelSize(R.dimen.font30));
        artPsts.setSelectedTabTextColorResource(R.color.verify_code);
        artPsts.setUnselectedTabTextColorResource(R.color.text_black);
        artPsts.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int i) {
                // With three labels, tab 0 hides the left mask and shows the right one, tab 2
                // hides the right and shows the left, and tab 1 shows both. With a single label,
                // tab 0 matches the first branch, so the right mask stays visible.
                if (i == 0) {
                    leftTransView.setVisibility(View.GONE);
                    rightTransView.setVisibility(View.VISIBLE);
                } else if (i == fragments.size() - 1) {
                    rightTransView.setVisibility(View.GONE);
                    leftTransView.setVisibility(View.VISIBLE);
                } else {
                    rightTransView.setVisibility(View.VISIBLE);
                    leftTransView.setVisibility(View.VISIBLE);

                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    private void initFragments() {
        // Appends without clearing, so fragments holds exactly one entry per label only when this
        // runs once.
        for (FurnishingLabelBean.LabelListBean labelListBean : labelList) {
            FurnishingFragment furnishingFragment = new FurnishingFragment();
            Bundle bundle = new Bundle();
            // FurnishingFragment reads these two arguments back in its own initContentView.
            bundle.putInt("id",labelListBean.getId());
            bundle.putString("title",labelListBean.getLabel());
            furnishingFragment.setArguments(bundle);
            fragments.add(furnishingFragment);
        }
    }

    @Override
    protected void setContentListener() {

    }



    //  装修分类fragment adapter
    private class FurnishingFragmentAdapter extends FragmentStatePagerAdapter {

        public FurnishingFragmentAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            // The count follows labelList, and it matches the fragments list because initFragments
            // adds one fragment per label.
            return labelList.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return labelList.get(position).getLabel();
        }
    }
}
