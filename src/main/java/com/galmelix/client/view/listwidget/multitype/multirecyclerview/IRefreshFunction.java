package com.galmelix.client.view.listwidget.multitype.multirecyclerview;

/**
 * Pull-to-refresh controls; the header's look comes from the RefreshViewCreator given here.
 */
public interface IRefreshFunction {


    /**
     * 修改刷新样式
     *
     * @param creator
     */
    void setRefreshCreator(RefreshViewCreator creator);
    void setRefreshEnble(boolean refreshEnble);


    /**
     * 正在刷新
     * @return true false
     */
    boolean isRefreshing();

    void stopRefresh();
}
