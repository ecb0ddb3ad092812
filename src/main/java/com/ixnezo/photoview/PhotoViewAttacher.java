package com.ixnezo.photoview;

import android.view.View;

/**
 * The listener types of PhotoView.
 */
public class PhotoViewAttacher {

    /**
     * A single tap on the photo, at (x, y) in the view.
     */
    public interface OnViewTapListener {
        void onViewTap(View view, float x, float y);
    }
}
