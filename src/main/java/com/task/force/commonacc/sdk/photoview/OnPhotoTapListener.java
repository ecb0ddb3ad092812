package com.task.force.commonacc.sdk.photoview;

import android.widget.ImageView;

/**
 * A callback to be invoked when the Photo is tapped with a single
 * tap.
 *
 * @Func 在图片上点击事件的监听器接口
 */
public interface OnPhotoTapListener {
    /**
     * Unlike the outside-tap callback, this one also receives the tap's x and y.
     */
    void onPhotoTap(ImageView view, float x, float y);
}
