/*
 * Package-private gesture callbacks: drag offsets, fling start point with velocities, and scale
 * factor about a focus point.
 */
package com.task.force.commonacc.sdk.photoview;

/**
 * 手势监听接口
 *
 * @Func (onDrag, onFling, onScale) -> 拖拽方法接口、快速滑动方法接口、缩放方法接口
 */
interface OnGestureListener {
    void onDrag(float dx, float dy);

    void onFling(float startX, float startY, float velocityX, float velocityY);

    void onScale(float scaleFactor, float focusX, float focusY);
}
