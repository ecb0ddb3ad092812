package com.common.core.refresh;

import android.view.View;

/**
 * Unlike IBottomView, onFinish takes a listener so the caller learns when the finish animation
 * ends.
 */
public interface IHeaderView {
    /**
     * 获取HeaderView
     */
    public View getView();

    /**
     * 正在下拉的时候调用
     */
    public void onPullingDown(float rate, float offset, float headerHeight);

    /**
     * 释放中将要刷新的时候调用
     */
    public void onPullReleasing(float rate, float offset, float headerHeight);

    /**
     * 执行成功回调
     *
     * @param listener 回调
     */
    public void onFinish(OnAnimEndListener listener);

    /**
     * 执行重置元素动画
     *
     * @param end   终点坐标
     * @param speed 运行速度
     */
    public void startAnim(float end, float speed);

    /**
     * 刷新结束重置状态
     */
    public void reset();
}
