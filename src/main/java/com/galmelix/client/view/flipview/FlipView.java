package com.galmelix.client.view.flipview;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListAdapter;

/**
 * Shows the pages of a ListAdapter one at a time (the picture-book reader). A fling turns to the
 * next page (left or up) or the previous one (right or down); smoothFlipTo turns to a given page.
 * Each turn fades the new page in and tells the OnFlipListener. Pages outside the adapter are
 * ignored.
 */
public class FlipView extends FrameLayout {

    public interface OnFlipListener {
        void onFlippedToPage(FlipView flipView, int position, long id);
    }

    private static final long FLIP_DURATION = 250;

    private ListAdapter mAdapter;
    private OnFlipListener mOnFlipListener;
    private int mCurrentPage = -1;
    private View mCurrentView;
    private final GestureDetector mGestureDetector;

    private final DataSetObserver mDataSetObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            int count = mAdapter.getCount();
            if (count == 0) {
                mCurrentPage = -1;
                removeAllViews();
                mCurrentView = null;
            } else {
                showPage(Math.min(Math.max(mCurrentPage, 0), count - 1), false);
            }
        }

        @Override
        public void onInvalidated() {
            onChanged();
        }
    };

    public FlipView(Context context) {
        this(context, null);
    }

    public FlipView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FlipView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                boolean forward = Math.abs(velocityX) > Math.abs(velocityY) ? velocityX < 0 : velocityY < 0;
                smoothFlipTo(forward ? mCurrentPage + 1 : mCurrentPage - 1);
                return true;
            }
        });
    }

    public void setAdapter(ListAdapter adapter) {
        if (mAdapter != null) {
            mAdapter.unregisterDataSetObserver(mDataSetObserver);
        }
        mAdapter = adapter;
        mCurrentPage = -1;
        removeAllViews();
        mCurrentView = null;
        if (mAdapter != null) {
            mAdapter.registerDataSetObserver(mDataSetObserver);
            if (mAdapter.getCount() > 0) {
                showPage(0, false);
            }
        }
    }

    public ListAdapter getAdapter() {
        return mAdapter;
    }

    public int getCurrentPage() {
        return mCurrentPage;
    }

    public void setOnFlipListener(OnFlipListener onFlipListener) {
        mOnFlipListener = onFlipListener;
    }

    public void flipTo(int page) {
        turnTo(page, false);
    }

    public void smoothFlipTo(int page) {
        turnTo(page, true);
    }

    private void turnTo(int page, boolean animate) {
        if (mAdapter == null || page < 0 || page >= mAdapter.getCount() || page == mCurrentPage) {
            return;
        }
        showPage(page, animate);
        if (mOnFlipListener != null) {
            mOnFlipListener.onFlippedToPage(this, page, mAdapter.getItemId(page));
        }
    }

    private void showPage(int page, boolean animate) {
        View old = mCurrentView;
        View view = mAdapter.getView(page, null, this);
        if (old != null) {
            removeView(old);
        }
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mCurrentView = view;
        mCurrentPage = page;
        if (animate) {
            view.setAlpha(0f);
            view.animate().alpha(1f).setDuration(FLIP_DURATION).start();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        mGestureDetector.onTouchEvent(ev);
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return mGestureDetector.onTouchEvent(event) || super.onTouchEvent(event);
    }
}
