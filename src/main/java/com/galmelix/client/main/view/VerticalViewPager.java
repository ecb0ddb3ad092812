package com.galmelix.client.main.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * A ViewPager that pages up and down: pages are laid over each other and slid vertically, and
 * touch events have their x and y swapped so that a vertical swipe turns the page. Swiping up on
 * the last page shows the "no more" tip, when one is set. Scrolling can be switched off.
 */
public class VerticalViewPager extends ViewPager {

    /**
     * Told as pages scroll and one is selected (the ViewPager callbacks).
     */
    public interface OnPageChangeListener extends ViewPager.OnPageChangeListener {
    }

    /**
     * Told when the adapter is replaced.
     */
    public interface OnAdapterChangeListener {
        void onAdapterChanged(PagerAdapter oldAdapter, PagerAdapter newAdapter);
    }

    private boolean scrollEnable = true;
    private int noMoreDataTipRes = 0;
    private float downY;

    public VerticalViewPager(Context context) {
        this(context, null);
    }

    public VerticalViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        setPageTransformer(true, new VerticalPageTransformer());
        setOverScrollMode(OVER_SCROLL_NEVER);
    }

    public void setScrollEnable(boolean scrollEnable) {
        this.scrollEnable = scrollEnable;
    }

    /**
     * The string shown when the user swipes up past the last page; 0 shows nothing.
     */
    public void setNoMoreDataTipRes(int noMoreDataTipRes) {
        this.noMoreDataTipRes = noMoreDataTipRes;
    }

    private static class VerticalPageTransformer implements PageTransformer {
        @Override
        public void transformPage(View page, float position) {
            if (position < -1 || position > 1) {
                page.setAlpha(0);
            } else {
                page.setAlpha(1);
                // Cancel the horizontal slide and slide vertically instead.
                page.setTranslationX(page.getWidth() * -position);
                page.setTranslationY(position * page.getHeight());
            }
        }
    }

    /**
     * Swaps the x and y of the event, scaled to the view's size.
     */
    private MotionEvent swapXY(MotionEvent ev) {
        float width = getWidth();
        float height = getHeight();
        if (width == 0 || height == 0) {
            return ev;
        }
        float newX = (ev.getY() / height) * width;
        float newY = (ev.getX() / width) * height;
        ev.setLocation(newX, newY);
        return ev;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!scrollEnable) {
            return false;
        }
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
        }
        boolean intercepted = super.onInterceptTouchEvent(swapXY(ev));
        swapXY(ev);
        return intercepted;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!scrollEnable) {
            return false;
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                break;
            case MotionEvent.ACTION_UP:
                showNoMoreTip(downY - ev.getY());
                break;
            default:
                break;
        }
        return super.onTouchEvent(swapXY(ev));
    }

    /**
     * An upward swipe (dy > 0) of at least a tenth of the height on the last page shows the tip.
     */
    private void showNoMoreTip(float dy) {
        PagerAdapter adapter = getAdapter();
        if (noMoreDataTipRes == 0 || adapter == null || adapter.getCount() == 0) {
            return;
        }
        if (getCurrentItem() == adapter.getCount() - 1 && dy > getHeight() / 10f) {
            Toast.makeText(getContext(), noMoreDataTipRes, Toast.LENGTH_SHORT).show();
        }
    }
}
