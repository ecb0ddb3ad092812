package com.task.force.commonacc.sdk.http.listener;

/**
 * 进度监听
 */
public interface DownloadProgressListener {
    //总下载大小，当前读入大小，是否读（写）完成
    void update(long totalBytes, long downloadBytes, boolean done);
}
