package com.ixnezo.photoview;

import android.content.Context;
import android.view.View;

import com.task.force.commonacc.sdk.photoview.OnViewTapListener;

/**
 * The zoomable photo view (the sdk's PhotoView) taking a single-tap listener; a double tap only
 * zooms.
 */
public class PhotoView extends com.task.force.commonacc.sdk.photoview.PhotoView {

    public PhotoView(Context context) {
        super(context);
    }

    public void setOnViewTapListener(final PhotoViewAttacher.OnViewTapListener listener) {
        setOnViewTapListener(listener == null ? null : new OnViewTapListener() {
            @Override
            public void onViewTap(View view, float x, float y) {
                listener.onViewTap(view, x, y);
            }

            @Override
            public void onViewDoubleTap(View view, float x, float y) {
            }
        });
    }
}
