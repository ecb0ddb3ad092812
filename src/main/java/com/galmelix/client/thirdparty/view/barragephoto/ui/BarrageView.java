/*
 * Runs a barrage of views over this FrameLayout. A tick that reposts itself asks the adapter for
 * the next datum at each interval, has the adapter build a view for it, puts that view in a lane
 * of the band chosen by the gravity, and slides it left with a linear ValueAnimator whose end
 * removes it. The lane height is learned from the first item measured, and mLaneLast keeps each
 * lane's newest view for the collision check. setAdapter, pause, restart and destroy drive
 * mRunning, the tick and the live animators.
 */
package com.galmelix.client.thirdparty.view.barragephoto.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;

import com.galmelix.client.thirdparty.view.barragephoto.adapter.BarrageAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Barrage (danmu) view: items of its adapter run from the right edge to the left one in lanes,
 * one launched each interval. In the collision model an item waits until its lane's last item is
 * fully on screen; in the random model it takes any lane of the band.
 */
public class BarrageView extends FrameLayout {
    public static final int GRAVITY_TOP = 1;
    public static final int GRAVITY_MIDDLE = 2;
    public static final int GRAVITY_BOTTOM = 4;
    public static final int GRAVITY_FULL = 7;
    public static final int MODEL_COLLISION_DETECTION = 1;
    public static final int MODEL_RANDOM = 2;

    /**
     * Read at each tick and launch, so a new Options object takes effect from the next item; a
     * gravity change reaches the lane count at the next pickLane.
     */
    private Options mOptions = new Options();
    private BarrageAdapter<?> mAdapter;
    private boolean mRunning;
    /**
     * Height of one lane in px: 0 until the first item is measured, then that item's measured
     * height (at least 1). Nothing resets it afterwards, not even stop.
     */
    private int mRowHeight;
    /**
     * Newest view launched in each lane, indexed by lane; a null or detached entry marks the lane
     * free. pickLane resizes it whenever the lane count changes.
     */
    private View[] mLaneLast = new View[0];
    /**
     * Animators of items still moving; each removes itself when it ends, so pause and restart
     * reach only live items.
     */
    private final List<ValueAnimator> mAnimators = new ArrayList<>();
    private final Random mRandom = new Random();

    /**
     * Launches at most one item, then reposts itself after interval ms; the mRunning check makes a
     * tick that was already queued when pause or stop ran do nothing.
     */
    private final Runnable mTick = new Runnable() {
        @Override
        public void run() {
            if (!mRunning) {
                return;
            }
            launchNext();
            postDelayed(this, mOptions.interval);
        }
    };

    public BarrageView(Context context) {
        super(context);
    }

    public BarrageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BarrageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOptions(Options options) {
        this.mOptions = options;
    }

    public BarrageAdapter<?> getAdapter() {
        return mAdapter;
    }

    /** Sets the items to show and starts launching them. */
    public void setAdapter(BarrageAdapter<?> adapter) {
        // Clears the previous adapter's views and animators first, so items of two adapters never
        // mix on screen.
        stop();
        this.mAdapter = adapter;
        if (adapter != null) {
            adapter.attachView(this);
            restart();
        }
    }

    public void pause() {
        mRunning = false;
        removeCallbacks(mTick);
        for (ValueAnimator animator : mAnimators) {
            animator.pause();
        }
    }

    /**
     * Resuming an animator that is not paused has no effect, so restart is also what starts
     * launching after setAdapter. The mRunning check keeps a second tick from being posted while
     * one is already running.
     */
    public void restart() {
        for (ValueAnimator animator : mAnimators) {
            animator.resume();
        }
        if (!mRunning && mAdapter != null) {
            mRunning = true;
            post(mTick);
        }
    }

    /** Stops everything and drops the items; the view shows nothing more. */
    public void destroy() {
        // stop runs before the adapter is handed null in place of this view; restart does nothing
        // afterwards, because mAdapter is null.
        stop();
        if (mAdapter != null) {
            mAdapter.attachView(null);
            mAdapter = null;
        }
    }

    private void stop() {
        mRunning = false;
        removeCallbacks(mTick);
        // Cancelling ends each animator, and its end listener removes it from mAnimators, so the
        // loop walks a copy rather than the list it changes.
        for (ValueAnimator animator : new ArrayList<>(mAnimators)) {
            animator.cancel();
        }
        mAnimators.clear();
        removeAllViews();
        mLaneLast = new View[0];
    }

    @SuppressWarnings("unchecked")
    private void launchNext() {
        int width = getWidth();
        // Before layout the size is 0 and there is neither a start point nor a band, so the tick
        // simply tries again later.
        if (mAdapter == null || width == 0 || getHeight() == 0) {
            return;
        }
        BarrageAdapter<Object> adapter = (BarrageAdapter<Object>) mAdapter;
        // This only peeks. moveNext advances the adapter once a lane has been found, so an item
        // that finds every lane busy is offered again on the next tick instead of being skipped.
        Object data = adapter.peekNext(mOptions.repeat);
        if (data == null) {
            return;
        }
        int lane = -1;
        // Once the lane height is known, the lane is picked before the view is built, so no view
        // is created for an item that cannot go yet.
        if (mRowHeight > 0) {
            lane = pickLane(width);
            if (lane < 0) {
                return;
            }
        }
        final View child = adapter.createItemView(this, data, mOptions.click);
        // Measured without constraints to get its natural size, which sets the lane height for the
        // first item and the travel distance for each item.
        child.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        if (mRowHeight <= 0) {
            mRowHeight = Math.max(1, child.getMeasuredHeight());
            lane = pickLane(width);
            if (lane < 0) {
                return;
            }
        }
        adapter.moveNext();
        int childWidth = child.getMeasuredWidth();
        addView(child, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        // Starts just past the right edge. For example, a band top of 300, lane 2 and a lane
        // height of 60 put the item at y 420.
        child.setTranslationX(width);
        child.setTranslationY(bandTop() + lane * mRowHeight);
        mLaneLast[lane] = child;

        int speed = mOptions.speed;
        if (mOptions.wave > 0) {
            // With speed 200 and wave 50, nextInt(101) - 50 gives -50..50, so the speed falls
            // between 150 and 250 px/s. It is then kept at least 1 so the duration never divides
            // by zero.
            speed += mRandom.nextInt(2 * mOptions.wave + 1) - mOptions.wave;
        }
        speed = Math.max(1, speed);
        final ValueAnimator animator = ValueAnimator.ofFloat(width, -childWidth);
        // Distance over speed: a 1080 px view, a 200 px item and 200 px/s give (1080 + 200) * 1000
        // / 200 = 6400 ms, so items of any width move at their own speed.
        animator.setDuration((width + childWidth) * 1000L / speed);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                child.setTranslationX((Float) animation.getAnimatedValue());
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                mAnimators.remove(animator);
                removeView(child);
            }
        });
        mAnimators.add(animator);
        animator.start();
    }

    /** A lane free for a new item, or -1 when all are taken (collision model). */
    private int pickLane(int width) {
        // Only whole lanes fit in the band, with at least one. A 900 px view with top gravity has
        // a 300 px band, so 60 px lanes give 5. Existing entries are kept when the count changes.
        int lanes = Math.max(1, bandHeight() / mRowHeight);
        if (mLaneLast.length != lanes) {
            View[] resized = new View[lanes];
            System.arraycopy(mLaneLast, 0, resized, 0, Math.min(lanes, mLaneLast.length));
            mLaneLast = resized;
        }
        if (mOptions.model == MODEL_RANDOM) {
            return mRandom.nextInt(lanes);
        }
        for (int i = 0; i < lanes; i++) {
            // A lane is free when its last item has left this view or that item's right edge has
            // passed the view's right edge, so a new item starting there does not overlap it.
            // Lanes are tried from the top.
            View last = mLaneLast[i];
            if (last == null || last.getParent() != this
                    || last.getTranslationX() + last.getWidth() < width) {
                return i;
            }
        }
        return -1;
    }

    /** The band the gravity allows: upper, middle and lower thirds of the view, as flags. */
    private int bandTop() {
        // TOP wins over MIDDLE, and MIDDLE over BOTTOM, so the band starts at the highest flagged
        // third; a gravity with no flags starts at 0.
        int third = getHeight() / 3;
        if ((mOptions.gravity & GRAVITY_TOP) != 0) {
            return 0;
        }
        if ((mOptions.gravity & GRAVITY_MIDDLE) != 0) {
            return third;
        }
        return (mOptions.gravity & GRAVITY_BOTTOM) != 0 ? 2 * third : 0;
    }

    private int bandHeight() {
        int third = getHeight() / 3;
        // Full height when no flag is set, all three are set, or top and bottom are set together.
        // Otherwise the band is one third per flag: MIDDLE|BOTTOM gives two thirds starting at the
        // middle.
        int g = mOptions.gravity & GRAVITY_FULL;
        if (g == 0 || g == GRAVITY_FULL || g == (GRAVITY_TOP | GRAVITY_BOTTOM)) {
            return getHeight();
        }
        return Integer.bitCount(g) * third;
    }

    public static class Options {
        int gravity = GRAVITY_TOP;
        long interval = 500;
        int speed = 200;
        int wave = 0;
        int model = MODEL_COLLISION_DETECTION;
        int repeat = 1;
        boolean click = true;

        /** Band of the view the items run in: GRAVITY_* flags. */
        public Options setGravity(int gravity) {
            this.gravity = gravity;
            return this;
        }

        /** Milliseconds between two launch attempts. */
        public Options setInterval(long interval) {
            this.interval = interval;
            return this;
        }

        /** Pixels per second, varied at random by up to wave either way. */
        public Options setSpeed(int speed, int wave) {
            this.speed = speed;
            this.wave = wave;
            return this;
        }

        /** MODEL_COLLISION_DETECTION or MODEL_RANDOM. */
        public Options setModel(int model) {
            this.model = model;
            return this;
        }

        /** How often the list is shown; -1 for ever. */
        public Options setRepeat(int repeat) {
            this.repeat = repeat;
            return this;
        }

        /** Whether a tapped item tells the adapter's listener. */
        public Options setClick(boolean click) {
            this.click = click;
            return this;
        }
    }
}
