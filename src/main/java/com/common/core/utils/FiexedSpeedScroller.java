/*
 * A Scroller whose scrolls last mDuration milliseconds, 3000 unless setDuration changes it,
 * whichever startScroll overload is called.
 */
package com.common.core.utils;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

public class FiexedSpeedScroller extends Scroller {
    private int mDuration = 3000;

    public FiexedSpeedScroller(Context pContext) {
        super(pContext);
    }

    public FiexedSpeedScroller(Context pContext, Interpolator pInterpolator) {
        super(pContext, pInterpolator);
    }

    public FiexedSpeedScroller(Context pContext, Interpolator pInterpolator, boolean pFlywheel) {
        super(pContext, pInterpolator, pFlywheel);
    }

    /**
     * Takes effect on the next startScroll; a scroll already running keeps the duration it started
     * with.
     */
    public void setDuration(int duration) {
        mDuration = duration;
    }

    @Override
    public void startScroll(int pStartX, int pStartY, int pDx, int pDy) {
        // 设置Scroller的滚动时间
        super.startScroll(pStartX, pStartY, pDx, pDy, mDuration);
    }

    @Override
    public void startScroll(int pStartX, int pStartY, int pDx, int pDy, int pDuration) {
        // The pDuration argument is ignored, so callers that pass their own duration still get the
        // fixed one.
        super.startScroll(pStartX, pStartY, pDx, pDy, this.mDuration);
    }
}
