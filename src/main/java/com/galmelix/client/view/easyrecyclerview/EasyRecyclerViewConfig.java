/*
 * Holds three shared, class-wide lists of frame entries (a duration plus a drawable id): one for
 * the refresh header, one for the load-more footer and one for the progress view. A static
 * initializer fills them once, when the class is first used.
 */
package com.galmelix.client.view.easyrecyclerview;

import java.util.ArrayList;
import java.util.List;

/**
 * Frame animations of the refresh header, the load-more footer and the progress view.
 */
public class EasyRecyclerViewConfig {
    public static final List<FrameDrawable> headerFrameDrawables = new ArrayList<>();
    public static final List<FrameDrawable> footerFrameDrawables = new ArrayList<>();
    public static final List<FrameDrawable> progressFrameDrawables = new ArrayList<>();

    static {
        // The lists are final but still mutable. They are filled only here, at class load, so
        // later readers see whatever entries these three generator calls added.
        HeaderImageView.generateDefaultHeaderFrame(headerFrameDrawables);
        FooterImageView.generateDefaultFooterFrame(footerFrameDrawables);
        ProgressImageView.generateDefaultFooterFrame(progressFrameDrawables);
    }

    public static class FrameDrawable {
        public final int duration;
        public final int drawableId;

        public FrameDrawable(int duration, int drawableId) {
            this.duration = duration;
            this.drawableId = drawableId;
        }
    }
}
