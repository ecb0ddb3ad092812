/*
 * Callback reporting upload progress as bytes sent so far against total bytes.
 */
package com.task.force.commonacc.sdk.http.upload;

/**
 * 描述：自定义上传进度
 */
public interface UploadProgressListener {
    void onProgress(long currentBytes, long totalBytes);
}
