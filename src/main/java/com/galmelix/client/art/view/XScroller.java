/*
 * Scroller whose startScroll can be forced to zero duration, so the scroll reaches its end
 * position at once when the flag is set; otherwise it acts like the platform Scroller.
 */
package com.galmelix.client.art.view;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

public class XScroller extends Scroller {
    // 为 true 时滚动动画时长为 0
    private boolean noDuration = false;

    public XScroller(Context context) {
        super(context);
    }

    public XScroller(Context context, Interpolator interpolator) {
        super(context, interpolator);
    }

    public XScroller(Context context, Interpolator interpolator, boolean flywheel) {
        super(context, interpolator, flywheel);
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        super.startScroll(startX, startY, dx, dy, noDuration ? 0 : duration);
    }

    /**
     * Package-private, and only read inside startScroll, so a change applies to the next scroll
     * and not to one already in progress.
     */
    void setNoDuration(boolean noDuration) {
        this.noDuration = noDuration;
    }
}
