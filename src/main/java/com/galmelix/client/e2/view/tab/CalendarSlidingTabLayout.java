package com.galmelix.client.e2.view.tab;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.galmelix.client.e2.bean.E2TimeInfoData;

import java.util.List;

/**
 * A row of calendar days over the record pages: each tab shows the day of the week (the pager's
 * page title) over the day of the month, the selected day in a filled circle. A tap opens that
 * day's page; page changes move the selection and reach the title listener.
 */
public class CalendarSlidingTabLayout extends HorizontalScrollView {

    private final LinearLayout tabsContainer;
    private ViewPager viewPager;
    private List<E2TimeInfoData> days;
    private ViewPager.OnPageChangeListener titlePageChangeListener;
    private int selected = -1;
    private ViewPager.OnPageChangeListener pageChangeListener;

    public CalendarSlidingTabLayout(Context context) {
        this(context, null);
    }

    public CalendarSlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        setFillViewport(true);
        tabsContainer = new LinearLayout(context);
        tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        addView(tabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setViewPager(ViewPager pager, List<E2TimeInfoData> days) {
        if (this.viewPager != null && pageChangeListener != null) {
            this.viewPager.removeOnPageChangeListener(pageChangeListener);
        }
        this.viewPager = pager;
        this.days = days;
        tabsContainer.removeAllViews();
        selected = -1;
        for (int i = 0; i < days.size(); i++) {
            tabsContainer.addView(newTab(i), new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        }
        pageChangeListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if (titlePageChangeListener != null) {
                    titlePageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
                }
            }

            @Override
            public void onPageSelected(int position) {
                select(position);
                if (titlePageChangeListener != null) {
                    titlePageChangeListener.onPageSelected(position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (titlePageChangeListener != null) {
                    titlePageChangeListener.onPageScrollStateChanged(state);
                }
            }
        };
        pager.addOnPageChangeListener(pageChangeListener);
        select(pager.getCurrentItem());
    }

    public void setTitlePageChangeListener(ViewPager.OnPageChangeListener listener) {
        this.titlePageChangeListener = listener;
    }

    private View newTab(final int position) {
        LinearLayout tab = new LinearLayout(getContext());
        tab.setOrientation(LinearLayout.VERTICAL);
        tab.setGravity(Gravity.CENTER_HORIZONTAL);
        int pad = dp(6);
        tab.setPadding(0, pad, 0, pad);
        TextView week = new TextView(getContext());
        CharSequence title = viewPager.getAdapter() != null && position < viewPager.getAdapter().getCount()
                ? viewPager.getAdapter().getPageTitle(position) : days.get(position).dayOfWeekDay;
        week.setText(title);
        week.setTextColor(0xFF999999);
        week.setGravity(Gravity.CENTER);
        TextView day = new TextView(getContext());
        day.setText(String.valueOf(days.get(position).dayOfMonth));
        day.setGravity(Gravity.CENTER);
        int size = dp(32);
        tab.addView(week);
        tab.addView(day, new LinearLayout.LayoutParams(size, size));
        tab.setOnClickListener(v -> viewPager.setCurrentItem(position));
        return tab;
    }

    private void select(int position) {
        if (position == selected || position < 0 || position >= tabsContainer.getChildCount()) {
            return;
        }
        selected = position;
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            TextView day = (TextView) ((LinearLayout) tabsContainer.getChildAt(i)).getChildAt(1);
            if (i == position) {
                GradientDrawable circle = new GradientDrawable();
                circle.setShape(GradientDrawable.OVAL);
                circle.setColor(0xFF333333);
                day.setBackground(circle);
                day.setTextColor(Color.WHITE);
            } else {
                day.setBackground(null);
                day.setTextColor(0xFF333333);
            }
        }
        final View tab = tabsContainer.getChildAt(position);
        post(() -> smoothScrollTo(tab.getLeft() - (getWidth() - tab.getWidth()) / 2, 0));
    }

    private int dp(int value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }
}
