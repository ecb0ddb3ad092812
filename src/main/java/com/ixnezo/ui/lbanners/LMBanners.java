/*
 * Pages are built once per setAdapter and held in a list that a fresh ViewPager shows through
 * PagesAdapter. Auto play is a runnable on a main-thread handler that turns one page and posts
 * itself again. The indicator row is rebuilt with the pages and follows the pager through a
 * page-change listener. setVertical, setScrollDurtion and the horizontal transformer are read only
 * when setAdapter builds the pager, while autoPlay, duration and canLoop are read when timing
 * starts or a page turns.
 */
package com.ixnezo.ui.lbanners;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Scroller;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.galmelix.client.main.view.VerticalViewPager;
import com.ixnezo.ui.lbanners.transformer.TransitionEffect;
import com.ixnezo.ui.lbanners.utils.ScreenUtils;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * Slide show of the old screens. setAdapter(adapter, items) makes one page per item through the
 * adapter. While auto play is on, pages turn every setDurtion ms between startImageTimerTask and
 * stopImageTimerTask; after the last page it goes back to the first only when setCanLoop(true).
 * setScrollDurtion is how long one page turn takes. A row of dots (the select / unselect drawables,
 * setIndicatorWidth dp each) shows the page in view, placed by setIndicatorPosition. Pages slide
 * up and down when setVertical(true), else sideways with the horizontal transformer set.
 */
public class LMBanners extends FrameLayout {

    /**
     * Makes the page of one item.
     */
    public interface Adapter<T> {
        View getView(Context context, int position, T data);
    }

    /**
     * Where the dots sit.
     */
    public enum IndicaTorPosition {
        BOTTOM_MID, BOTTOM_RIGHT
    }

    /**
     * Bound to the main looper, so turnTask always runs on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final LinearLayout indicatorLayout;
    /**
     * The same view objects are reused for the life of one adapter; PagesAdapter only attaches and
     * detaches them.
     */
    private final List<View> pages = new ArrayList<>();
    private ViewPager viewPager;
    private boolean autoPlay = true;
    private boolean vertical = false;
    private boolean canLoop = false;
    /**
     * 0 keeps ViewPager's own scroll timing; setAdapter replaces the scroller only for a positive
     * value.
     */
    private int scrollDuration = 0;
    private int duration = 2000;
    private int selectIndicatorRes;
    private int unSelectIndicatorRes;
    private int indicatorWidth = 5;
    private ViewPager.PageTransformer horizontalTransformer;

    /**
     * Turns one page and schedules the next turn. With 3 pages and page 2 showing, next is 3, so
     * without looping it returns without reposting, and auto play stays off until
     * startImageTimerTask is called; with looping it goes to page 0.
     */
    private final Runnable turnTask = new Runnable() {
        @Override
        public void run() {
            int next = viewPager.getCurrentItem() + 1;
            if (next >= pages.size()) {
                if (!canLoop) {
                    return;
                }
                next = 0;
            }
            viewPager.setCurrentItem(next, true);
            // The chain lives only because each run posts itself again; removing the pending post
            // stops it.
            handler.postDelayed(turnTask, duration);
        }
    };

    public LMBanners(Context context) {
        this(context, null);
    }

    public LMBanners(Context context, AttributeSet attrs) {
        super(context, attrs);
        indicatorLayout = new LinearLayout(context);
        indicatorLayout.setOrientation(LinearLayout.HORIZONTAL);
        int pad = ScreenUtils.dip2px(context, 8);
        indicatorLayout.setPadding(pad, pad, pad, pad);
        // Added before the pager, which setAdapter later inserts at index 0, so the dots draw on
        // top of the pages.
        addView(indicatorLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        setIndicatorPosition(IndicaTorPosition.BOTTOM_MID);
    }

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    public void setVertical(boolean vertical) {
        this.vertical = vertical;
    }

    public void setCanLoop(boolean canLoop) {
        this.canLoop = canLoop;
    }

    public void setScrollDurtion(int scrollDuration) {
        this.scrollDuration = scrollDuration;
    }

    /**
     * Time between two page turns, in ms.
     */
    public void setDurtion(int duration) {
        this.duration = duration;
    }

    public void setSelectIndicatorRes(int res) {
        this.selectIndicatorRes = res;
    }

    public void setUnSelectUnIndicatorRes(int res) {
        this.unSelectIndicatorRes = res;
    }

    /**
     * Size of one dot, in dp.
     */
    public void setIndicatorWidth(int width) {
        this.indicatorWidth = width;
    }

    /**
     * Default turns pages with no effect.
     */
    public void setHoriZontalTransitionEffect(TransitionEffect effect) {
        horizontalTransformer = null;
    }

    public void setHoriZontalCustomTransformer(ViewPager.PageTransformer transformer) {
        horizontalTransformer = transformer;
    }

    public void hideIndicatorLayout() {
        indicatorLayout.setVisibility(GONE);
    }

    public void showIndicatorLayout() {
        indicatorLayout.setVisibility(VISIBLE);
    }

    public void setIndicatorPosition(IndicaTorPosition position) {
        // BOTTOM_RIGHT puts the dots at the end, vertically centred; any other value centres them.
        indicatorLayout.setGravity(position == IndicaTorPosition.BOTTOM_RIGHT
                ? Gravity.END | Gravity.CENTER_VERTICAL : Gravity.CENTER);
    }

    /**
     * Shows one page per item, from the first, and starts auto play when it is on.
     */
    public <T> void setAdapter(Adapter<T> adapter, List<T> data) {
        // Stops any pending turn first so it cannot run against the old pager while pages are
        // rebuilt.
        stopImageTimerTask();
        pages.clear();
        // data must not be null; an empty list gives no pages and no dots, and auto play does not
        // start.
        for (int i = 0; i < data.size(); i++) {
            pages.add(adapter.getView(getContext(), i, data.get(i)));
        }
        if (viewPager != null) {
            removeView(viewPager);
        }
        // A new pager each call picks up the current vertical, transformer and scroll-time
        // settings.
        viewPager = vertical ? new VerticalViewPager(getContext()) : new ViewPager(getContext());
        if (!vertical && horizontalTransformer != null) {
            // true draws pages in reverse order, as ViewPager's transformer API allows.
            viewPager.setPageTransformer(true, horizontalTransformer);
        }
        if (scrollDuration > 0) {
            setPagerScrollDuration(viewPager, scrollDuration);
        }
        addView(viewPager, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        viewPager.setAdapter(new PagesAdapter());
        // The listener also fires on user swipes, so the dots follow them as well as auto play.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectIndicator(position);
            }
        });
        buildIndicator();
        // The new pager starts at page 0; with no dots this loop does nothing.
        selectIndicator(0);
        startImageTimerTask();
    }

    public void startImageTimerTask() {
        // Removing first keeps repeated calls from running two chains at once, which would turn
        // pages twice as often.
        handler.removeCallbacks(turnTask);
        // One page has nothing to turn to, so at least two are needed.
        if (autoPlay && viewPager != null && pages.size() > 1) {
            handler.postDelayed(turnTask, duration);
        }
    }

    public void stopImageTimerTask() {
        handler.removeCallbacks(turnTask);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the turns on detach, so the handler does not keep running a task against a view
        // that is off screen.
        stopImageTimerTask();
        super.onDetachedFromWindow();
    }

    private void buildIndicator() {
        indicatorLayout.removeAllViews();
        // A 5 dp width at density 2 gives 10 px dots with 5 px margins on each side, so
        // neighbouring dots are 10 px apart.
        int size = ScreenUtils.dip2px(getContext(), indicatorWidth);
        for (int i = 0; i < pages.size(); i++) {
            ImageView dot = new ImageView(getContext());
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(size, size);
            lp.leftMargin = size / 2;
            lp.rightMargin = size / 2;
            indicatorLayout.addView(dot, lp);
        }
    }

    private void selectIndicator(int position) {
        for (int i = 0; i < indicatorLayout.getChildCount(); i++) {
            ((ImageView) indicatorLayout.getChildAt(i))
                    .setImageResource(i == position ? selectIndicatorRes : unSelectIndicatorRes);
        }
    }

    /**
     * ViewPager has no setter for the time a page turn takes: its scroller is replaced by one that
     * always takes the given time.
     */
    private static void setPagerScrollDuration(ViewPager pager, final int duration) {
        try {
            // Reaches ViewPager's private scroller and interpolator by name; if either field is
            // absent, the exception is printed and the pager keeps its default timing.
            Field field = ViewPager.class.getDeclaredField("mScroller");
            field.setAccessible(true);
            Field interpolatorField = ViewPager.class.getDeclaredField("sInterpolator");
            interpolatorField.setAccessible(true);
            // Uses the pager's own interpolator, so only the time of a page turn changes.
            field.set(pager, new Scroller(pager.getContext(), (Interpolator) interpolatorField.get(null)) {
                @Override
                public void startScroll(int startX, int startY, int dx, int dy, int ignored) {
                    // Every scroll takes the fixed time whatever its distance; the time ViewPager
                    // asks for is ignored.
                    super.startScroll(startX, startY, dx, dy, duration);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private class PagesAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return pages.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            // Each page view is its own key, as returned by instantiateItem.
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            View page = pages.get(position);
            container.addView(page);
            return page;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            // Detaches the view but leaves it in pages, so the same view is attached again when
            // its position comes back.
            container.removeView((View) object);
        }
    }
}
