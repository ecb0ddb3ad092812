package com.galmelix.client.thirdparty.view.photo;

import android.content.Context;
import android.util.AttributeSet;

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
}
