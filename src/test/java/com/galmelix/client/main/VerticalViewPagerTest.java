/*
 * Drives a VerticalViewPager with raw touch events and checks toasts through ShadowToast. pager()
 * fills an adapter with plain views, sizes and lays out the pager at 1080x1920 so a swipe has a
 * page to measure against, and sets the tip string. swipeUp sends a down at y 1500 and an up at y
 * 600 a hundred milliseconds later, a 900 px move upward.
 */
package com.galmelix.client.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.galmelix.client.R;
import com.galmelix.client.main.view.VerticalViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The full-screen feed pager: swiping up past the last work shows the "no more" tip, and while
 * scrolling is off (a newbie guide is up) touches are left alone.
 */
@RunWith(RobolectricTestRunner.class)
public class VerticalViewPagerTest {

    private VerticalViewPager pager(int pages) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        VerticalViewPager pager = new VerticalViewPager(activity);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return pages;
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                View v = new View(container.getContext());
                container.addView(v);
                return v;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }
        });
        // Measuring and laying out by hand gives the pager its size without waiting for a frame to
        // be drawn.
        activity.setContentView(pager, new ViewGroup.LayoutParams(1080, 1920));
        pager.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        pager.layout(0, 0, 1080, 1920);
        // The expected toast text is read from this same resource, so the tip must be set here.
        pager.setNoMoreDataTipRes(R.string.no_more_content);
        return pager;
    }

    private static boolean swipeUp(VerticalViewPager pager) {
        long t = SystemClock.uptimeMillis();
        MotionEvent down = MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 540, 1500, 0);
        MotionEvent up = MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 540, 600, 0);
        // Only the down's result is returned; the test uses it to see whether the pager accepts
        // the gesture at all.
        boolean handled = pager.onTouchEvent(down);
        pager.onTouchEvent(up);
        return handled;
    }

    @Test
    public void swipingUpOnTheLastWorkShowsTheNoMoreTip() {
        VerticalViewPager pager = pager(3);
        // false jumps without animation, so item 2 of 3 is current before the swipe.
        pager.setCurrentItem(2, false);

        swipeUp(pager);

        assertEquals(pager.getContext().getString(R.string.no_more_content), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void noTipBeforeTheLastWorkAndNoTouchWhileScrollingIsOff() {
        VerticalViewPager pager = pager(3);
        // From item 0 of 3 the swipe has somewhere to go, so no toast.
        swipeUp(pager);
        assertNull(ShadowToast.getLatestToast());

        pager.setCurrentItem(2, false);
        // With scrolling off, the down is refused even on the last page, and no tip is shown.
        pager.setScrollEnable(false);
        assertFalse(swipeUp(pager));
        assertNull(ShadowToast.getLatestToast());
    }
}
