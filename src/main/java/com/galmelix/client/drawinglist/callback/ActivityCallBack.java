/*
 * Callback that reports four page selection flags together in one onCall invocation.
 */
package com.galmelix.client.drawinglist.callback;

/**
 * 设置当前页面状态回调
 */
public interface ActivityCallBack {
    void onCall(boolean isCollectProductSelectState, boolean isSelectAll,boolean isCreatSelectState, boolean isMaxSelect);
}
