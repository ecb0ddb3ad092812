package com.task.force.commonacc.sdk.photoview;

import android.graphics.RectF;

/**
 * 需要知道图片 matrix 发生改变的监听器接口
 *
 * @Func onMatrixChanged(RectF rect)
 * @Param rect 发生改变的图片对应的矩阵rect
 */
public interface OnMatrixChangedListener {
    /**
     * Receives the RectF of the changed image as the single argument.
     */
    void onMatrixChanged(RectF rect);
}
