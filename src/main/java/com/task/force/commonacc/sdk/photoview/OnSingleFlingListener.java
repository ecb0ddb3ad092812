package com.task.force.commonacc.sdk.photoview;

import android.view.MotionEvent;

/**
 * 滑动事件监听器
 *
 * @Func onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY)
 * @Param e1: 手势的移动起点，e2: 手势的移动终点
 * velocityX：水平滑动的速率，velocityY：垂直滑动的速率
 */
public interface OnSingleFlingListener {
    /**
     * Returns a boolean, unlike OnGestureListener.onFling, which takes raw floats and returns
     * nothing.
     */
    boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY);
}
