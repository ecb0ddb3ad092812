/*
 * Callback that passes one item's id and title to its implementer.
 */
package com.galmelix.client.drawinglist.callback;

/**
 * 更多功能（投稿、上传、管理）回调
 */
public interface ActionMoreCallBack {
    void onRecall(String id, String title);
}
