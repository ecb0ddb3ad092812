package com.galmelix.client.ui.works.largeimage.view;

/**
 * 下拉关闭监听器
 */
public interface OnDragCloseListener {
    /**
     * 开始拖动视图，此接口将在单点触摸的ACTION_DOWN情况下被调用，
     * PhotoView的扩展类主要用于记录原图视图的布局，参数如屏幕坐标，大小等
     */
    void onDragBegin();

    /**
     * 正在拖动视图，此接口主要返回拖动距离，以便扩展类更新视图的状态，
     * 一般用于视图跟随下拉比例缩放、透明度等
     *
     * @param distance distance>0为下拉，distance<0为上拉
     */
    void onDragging(float distance);

    /**
     * 下拉结束，销毁视图
     *
     * @param isAnim 是否执行动画，true为执行动画；false为直接关闭，不做任何操作
     */
    void onDragEnd(boolean isAnim);

    /**
     * 下拉取消，恢复视图到拉前状态
     */
    void onDragCancel();

    /**
     * 是否拦截事件，判断是否拦截，返回true则拦截此次事件，在缩放状态和滚动到最左/最右边父容器要滑动时返回true拦截事件
     *
     * @return true, 拦截事件拖动视图, false, 将事件交给父容器处理
     */
    boolean intercept();
}
