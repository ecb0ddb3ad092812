/*
 * Callbacks through which the recommendation header reports no data or asks to reload.
 */
package com.galmelix.client.main.listener;

/**
 * 为你推荐 页面headerview的 事件监听器
 */
public interface IHomeRecommendHeaderListener {
    void onNoRecommendData();

    void onReLoadRecommendData();
}
