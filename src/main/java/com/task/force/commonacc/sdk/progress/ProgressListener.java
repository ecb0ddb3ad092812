/*
 * Callback interface that receives progress updates as a single int value.
 */
package com.task.force.commonacc.sdk.progress;

public interface ProgressListener {
    void onProgress(int progress);
}
