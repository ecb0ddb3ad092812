package com.task.force.commonacc.sdk.photoview;

import android.view.View;

/**
 * A callback to be invoked when the View is tapped with a single
 * tap.
 *
 * @Func 点击事件监听器接口
 */

public interface OnViewTapListener {

    /**
     * Implementers must supply both methods, the double-tap one included.
     */
    void onViewTap(View view, float x, float y);
    void onViewDoubleTap(View view, float x, float y);
}
