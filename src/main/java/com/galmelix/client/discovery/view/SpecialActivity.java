package com.galmelix.client.discovery.view;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.galmelix.client.R;
import com.galmelix.client.base.IGalleryBaseActivity;
import com.galmelix.client.view.PagerSlidingTabStrip2;
import com.galmelix.client.view.easyrecyclerview.HackyViewPager;

import java.util.ArrayList;

/**
 * Pairs a tab strip with a view pager holding two pages, topics and activities, under its own
 * header with a back icon instead of the base title bar. initContentView builds the fragments,
 * attaches the pager adapter and only then styles and binds the tab strip to that pager.
 */
public class SpecialActivity extends IGalleryBaseActivity {


    private PagerSlidingTabStrip2 artPsts;
    private HackyViewPager artVp;
    private ArrayList<Fragment> fragments = new ArrayList<>();
    /**
     * The tab labels and the fragments list are read by the same position, so both must keep the
     * same order and length.
     */
    private String titles[] = {"专题", "活动"};
    private ImageView backIv;

    public static void launch(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, SpecialActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void initContentView() {
        // The base title bar is hidden because this layout supplies its own header and back icon.
        topTitleView.setVisibility(View.GONE);
        artPsts = (PagerSlidingTabStrip2) findViewById(R.id.artPsts);
        artVp = (HackyViewPager) findViewById(R.id.artVp);
        backIv = (ImageView) findViewById(R.id.backIv);
        backIv.setOnClickListener(this);
        // The fragments must exist before the adapter is attached, because getItem reads them by
        // index.
        initFragments();
        SpecialFragmentAdapter adapter = new SpecialFragmentAdapter(getSupportFragmentManager());
        artVp.setAdapter(adapter);
        // Runs after setAdapter, so the strip is bound to a pager that already has an adapter and
        // page titles.
        initPsts();
    }

    private void initPsts() {
        artPsts.setShouldExpand(true);
        artPsts.setViewPager(artVp);
        artPsts.setCurrentPosition(0);
        artPsts.setIsNeedScroolAnim(false);
        artPsts.setTextBold(true);
        artPsts.setDividerColorResource(R.color.transparent);
        artPsts.setDividerPadding(20);
        artPsts.setIndicatorHeight(6);
        artPsts.setIndicatorWidth(30);
        artPsts.setIndicatorColorResource(R.color.verify_code);
        artPsts.setNeedUnderLine(false);
        artPsts.setAllCaps(false);
        artPsts.setUnderlineColorResource(R.color.transparent);
        artPsts.setTextSize(getResources().getDimensionPixelSize(R.dimen.font36));
        artPsts.setSelectTextSize(getResources().getDimensionPixelSize(R.dimen.font36));
        artPsts.setSelectedTabTextColorResource(R.color.verify_code);
        artPsts.setUnselectedTabTextColorResource(R.color.text_black);
    }


    private void initFragments() {
        SpecialFragment specialFragment = new SpecialFragment();
        ActivityFragment activityFragment = new ActivityFragment();
        fragments.add(specialFragment);
        fragments.add(activityFragment);
    }


    @Override
    protected void setContentListener() {

    }

    @Override
    public void onClick(View v) {
        // The base handler runs first; only the layout's own back icon closes the screen here.
        super.onClick(v);
        if (v == backIv) {
            finish();
        }
    }

    @Override
    public String getTrackingTitle() {
        return "专题|活动";
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_special;
    }


    /**
     * getItem returns the instances built in initFragments instead of creating new ones. getCount
     * comes from titles, so a title without a matching fragment would make getItem fail.
     */
    private class SpecialFragmentAdapter extends FragmentStatePagerAdapter {

        public SpecialFragmentAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return titles.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }
    }
}
