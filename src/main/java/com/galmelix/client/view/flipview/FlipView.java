/*
 * Keeps at most one child: the adapter's view for mCurrentPage. The last removed child is kept and
 * handed back to getView as convertView. A turn runs two 150 ms rotations: the old page turns
 * edge-on, showPage swaps in the new one, and the new one turns in from the opposite edge.
 * mFlipping blocks other turns until the second half ends. A DataSetObserver re-shows the page,
 * clamped to the new count, after adapter changes, and touch handling takes horizontal drags past
 * the touch slop and starts a turn on release.
 */
package com.galmelix.client.view.flipview;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.ListAdapter;

/**
 * Shows one page of a ListAdapter at a time and turns to another page like a card: the page
 * swings away about its vertical axis and the new one swings in. A horizontal swipe turns to the
 * next (leftwards) or previous (rightwards) page; each finished turn is reported to the
 * {@link OnFlipListener}.
 */
public class FlipView extends FrameLayout {

    public interface OnFlipListener {
        void onFlippedToPage(FlipView flipView, int position, long id);
    }

    /**
     * Each half of a turn lasts this long, so a full turn takes 300 ms.
     */
    private static final long HALF_FLIP_MS = 150;

    private ListAdapter mAdapter;
    private OnFlipListener mOnFlipListener;
    /**
     * -1 means no page is shown, either because there is no adapter or because it is empty.
     */
    private int mCurrentPage = -1;
    private View mCurrentView;
    /**
     * The last removed page view, offered to the adapter as convertView for the next page and
     * cleared once used.
     */
    private View mRecycledView;
    private boolean mFlipping;
    private final int mTouchSlop;
    private float mDownX;
    private float mDownY;

    private final DataSetObserver mObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            int count = mAdapter.getCount();
            // Keeps the same page if it still exists and clamps it otherwise; for example, page 5
            // with 3 items left shows page 2, and 0 items shows nothing. The view is rebuilt even
            // for the same page, so it binds the new data.
            showPage(count == 0 ? -1 : Math.max(0, Math.min(mCurrentPage, count - 1)));
        }

        @Override
        public void onInvalidated() {
            showPage(-1);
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
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnFlipListener(OnFlipListener onFlipListener) {
        mOnFlipListener = onFlipListener;
    }

    /**
     * Shows the adapter's first page.
     */
    public void setAdapter(ListAdapter adapter) {
        if (mAdapter != null) {
            mAdapter.unregisterDataSetObserver(mObserver);
        }
        mAdapter = adapter;
        // Removes the old adapter's page, then clears it from mRecycledView so it is never passed
        // to the new adapter as convertView.
        showPage(-1);
        mRecycledView = null;
        if (mAdapter != null) {
            mAdapter.registerDataSetObserver(mObserver);
        }
        showPage(mAdapter == null || mAdapter.getCount() == 0 ? -1 : 0);
    }

    public ListAdapter getAdapter() {
        return mAdapter;
    }

    /**
     * Turns to the page with a flip; a page outside the adapter, the page shown, or a call while a
     * turn is running is ignored.
     */
    public void smoothFlipTo(final int page) {
        if (mAdapter == null || page < 0 || page >= mAdapter.getCount() || page == mCurrentPage || mFlipping) {
            return;
        }
        // Sets which way both halves turn: a later page leaves toward -90 degrees and arrives from
        // +90, and an earlier page does the opposite.
        final float direction = page > mCurrentPage ? 1f : -1f;
        mFlipping = true;
        // With no page shown, the whole FlipView rotates instead.
        ObjectAnimator out = ObjectAnimator.ofFloat(mCurrentView != null ? mCurrentView : this, "rotationY", 0f, -90f * direction);
        out.setDuration(HALF_FLIP_MS);
        out.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // The adapter may have shrunk or been removed during the first half. In that case
                // the rotated view is straightened and the turn ends with no page change and no
                // callback.
                if (mAdapter == null || page >= mAdapter.getCount()) {
                    ((View) ((ObjectAnimator) animation).getTarget()).setRotationY(0f);
                    mFlipping = false;
                    return;
                }
                // The swap happens while the old page is edge-on, so the change itself cannot be
                // seen.
                showPage(page);
                View target = mCurrentView != null ? mCurrentView : FlipView.this;
                ObjectAnimator in = ObjectAnimator.ofFloat(target, "rotationY", 90f * direction, 0f);
                in.setDuration(HALF_FLIP_MS);
                in.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        mFlipping = false;
                        // The listener hears only of turns whose page still exists when the second
                        // half ends.
                        if (mOnFlipListener != null && mAdapter != null && page < mAdapter.getCount()) {
                            mOnFlipListener.onFlippedToPage(FlipView.this, page, mAdapter.getItemId(page));
                        }
                    }
                });
                in.start();
            }
        });
        out.start();
    }

    private void showPage(int page) {
        if (mCurrentView != null) {
            removeView(mCurrentView);
            // Rotation is reset so the view does not appear edge-on when it is reused as
            // convertView.
            mCurrentView.setRotationY(0f);
            mRecycledView = mCurrentView;
            mCurrentView = null;
        }
        mCurrentPage = page;
        if (page < 0 || mAdapter == null) {
            return;
        }
        mCurrentView = mAdapter.getView(page, mRecycledView, this);
        mRecycledView = null;
        addView(mCurrentView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - mDownX;
                // Takes the gesture from the children only for a drag longer than the touch slop
                // and more sideways than vertical; taps and vertical drags stay with the children.
                if (Math.abs(dx) > mTouchSlop && Math.abs(dx) > Math.abs(ev.getY() - mDownY)) {
                    return true;
                }
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                // Claims the gesture at ACTION_DOWN, so ACTION_UP reaches this method when no
                // child handles the touch.
                return true;
            case MotionEvent.ACTION_UP:
                float dx = ev.getX() - mDownX;
                if (Math.abs(dx) > mTouchSlop && Math.abs(dx) > Math.abs(ev.getY() - mDownY)) {
                    // A leftward swipe (negative dx) goes to the next page and a rightward one to
                    // the previous. smoothFlipTo ignores pages out of range, so swiping past
                    // either end does nothing. Only the distance from down to up counts, not the
                    // speed.
                    smoothFlipTo(dx < 0 ? mCurrentPage + 1 : mCurrentPage - 1);
                }
                return true;
            default:
                return true;
        }
    }
}
