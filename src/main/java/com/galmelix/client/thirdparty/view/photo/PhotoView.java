package com.galmelix.client.thirdparty.view.photo;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.task.force.commonacc.sdk.photoview.OnViewTapListener;

/**
 * The zoomable com.task.force.commonacc.sdk.photoview.PhotoView under the name these screens use.
 */
public class PhotoView extends com.task.force.commonacc.sdk.photoview.PhotoView {
    public PhotoView(Context context) {
        super(context);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * A confirmed single tap (not the first tap of a double tap) is handed to the listener.
     */
    public void setSingleTapConfirm(final PhotoViewAttacher.onSingleTapUp listener) {
        setOnViewTapListener(new OnViewTapListener() {
            @Override
            public void onViewTap(View view, float x, float y) {
                listener.onSingleTapUp();
            }

            @Override
            public void onViewDoubleTap(View view, float x, float y) {
            }
        });
    }
}
