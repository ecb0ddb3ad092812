package com.galmelix.client.view.listwidget.multitype.multirecyclerview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * 刷新View构造器
 *
 */
public abstract class RefreshViewCreator {


    /**
     * Subclasses compare onPull's currentStatus with these fields, so a caller must pass these
     * same values. They are distinct instance fields, not constants.
     */
    protected int REFRESH_STATUS_NORMAL = 17;         // 正常状态
    protected int REFRESH_STATUS_PULL_DOWN_REFRESH = 34;      // 下拉刷新
    protected int REFRESH_STATUS_LOOSEN_REFRESHING = 51;      // 松开刷新
    protected int REFRESH_STATUS_REFRESHING = 68;             // 正在刷新



    /**
     * 获取刷新View
     *
     * @param context
     * @param parent
     * @return
     */
    public abstract View getRefreshView(Context context, ViewGroup parent);

    /**
     * 刷新View状态的改变回调接口
     * @param height        HeaderView 显示高度
     * @param maxHeight     HeaderView 最大高度
     * @param currentStatus 当前状态
     */
    public abstract void onPull(int height, int maxHeight, int currentStatus);

    /**
     * 正在刷新
     */
    public abstract void onRefreshing();

    /**
     * 停止刷新动画
     */
    public abstract void onStopRefresh();
}
