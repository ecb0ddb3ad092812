/*
 * Callbacks through which the artist header reports no data or asks to reload.
 */
package com.galmelix.client.main.listener;

/**
 * 发现的 页面headerview的 事件监听器
 */
public interface IHomeArtistHeaderListener {
    void onNoArtistData();

    void onReLoadArtistData();
}
