/*
 * Shows a week of day-by-day records in a swipeable pager, one page per day, with a date tab strip
 * above it. The launch intent's type decides whether each page is a usage-history list or a
 * screenshot list. The day list from TimeUtils drives both the pages and the tab titles. Selecting
 * a page rewrites the year-month header with that day's dateTime.
 */
package com.galmelix.client.e2.record;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.galmelix.client.R;
import com.galmelix.client.base.IGalleryBaseActivity;
import com.galmelix.client.e2.bean.E2TimeInfoData;
import com.galmelix.client.e2.view.tab.CalendarSlidingTabLayout;
import com.galmelix.client.util.TimeUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class RecordHistoryActivity extends IGalleryBaseActivity {
    /**
     * Values passed as the "type" extra; any value other than USER_HISTORY_TYPE produces
     * screenshot pages.
     */
    public static final int USER_HISTORY_TYPE=1;
    public static final int USER_SCREENSHOOT_TYPE=2;
    /**
     * Number of past days requested from TimeUtils; the pager holds one page per returned entry.
     */
    private static final int RECORD_DAYS=7;
    private  int type=USER_HISTORY_TYPE;
    private TextView mTvYM;
    private ArrayList<Fragment> mFragments=new ArrayList<>();
    private CalendarSlidingTabLayout mTab;
    private MyPagerAdapter mAdapter;
    private List<E2TimeInfoData> dateTimeList;

    public static void launch(Activity mContext,int type){
        Intent intent = new Intent(mContext, RecordHistoryActivity.class);
        intent.putExtra("type",type);
        mContext.startActivity(intent);
    }

    @Override
    protected void initContentView() {
        setStatusLightMode();
        // Falls back to usage-history mode when the intent carries no type extra.
        type=getIntent().getIntExtra("type",USER_HISTORY_TYPE);
        dateTimeList = TimeUtils.getPastDaysInfoWithDate(new Date(), RECORD_DAYS);
        ViewPager record = findViewById(R.id.vp_record);

        mAdapter=new MyPagerAdapter(getSupportFragmentManager());
        tvTitle.setText("");
        action_bar_line.setVisibility(View.GONE);
        mTvYM = findViewById(R.id.tv_year_month);
        // The header starts on the last day entry, which matches the page selected further down.
        mTvYM.setText(dateTimeList.get(dateTimeList.size() - 1).dateTime);
        // Fragments are built in the same order as dateTimeList, so one pager position indexes
        // both lists; the adapter's count and its titles rely on that.
        for (E2TimeInfoData data : dateTimeList) {
            if(type==USER_HISTORY_TYPE){
                mFragments.add(UseHistoryFragment.newInstance(data));
            }else {
                mFragments.add(ScreenshotFragment.newInstance(data));
            }
        }
        record.setAdapter(mAdapter);
        mTab = findViewById(R.id.ct_date);
        // The tab strip is bound after the adapter is set, so it can read the pager's pages and
        // take its titles from the day entries.
        mTab.setViewPager(record,dateTimeList);
        // Opens on the last entry rather than the first.
        record.setCurrentItem(dateTimeList.size() - 1);
        mTab.setTitlePageChangeListener(titlePageListener);
    }

    /**
     * Only page selection matters here: it copies the chosen day's dateTime into the header.
     */
    private ViewPager.OnPageChangeListener titlePageListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            updateSelectTitle(dateTimeList.get(position).dateTime);
        }
        @Override
        public void onPageScrollStateChanged(int state) {
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }
    };
    private void updateSelectTitle(String dateTime) {
        mTvYM.setText(dateTime);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_use_history;
    }

    @Override
    protected void setContentListener() {

    }

    /**
     * Hands out the prebuilt fragments from mFragments by position; each page title is that day's
     * dayOfWeekDay.
     */
    private class MyPagerAdapter extends FragmentPagerAdapter {

        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            String dateWeek = dateTimeList.get(position).dayOfWeekDay;
            return dateWeek;
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }
    }

}
