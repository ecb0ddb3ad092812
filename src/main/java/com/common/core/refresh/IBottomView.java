package com.common.core.refresh;

import android.view.View;

/**
 * Callbacks for the bottom view during pull-up loading; rate is the pull fraction and offset the
 * current pull distance.
 */
public interface IBottomView {

    /**
     * 底部视图
     */
    public View getView();

    /**
     * @param rate        拉动的百分比
     * @param offset      加载的偏移量
     * @param bottomiHeig 底部视图的高度
     */
    public void onPullingUp(float rate, float offset, float bottomiHeig); // 正在往上拉

    /**
     * @param rate        拉动的百分比
     * @param offset      加载的偏移量
     * @param bottomiHeig 底部视图的高度
     */
    public void onPullReleasing(float rate, float offset, float bottomiHeig); // 释放中

    /**
     * 刷新完成，重置为原始状态
     */
    public void onFinish();

    /**
     * 重置
     */
    public void reset();

    /**
     * 执行动画
     */
    public void startAnim(float end, float speed);
}
