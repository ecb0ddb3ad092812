package com.common.filedownloader;

/**
 * What a download tells its owner, on the main thread: pending before the transfer, progress as
 * bytes arrive, then completed or error; warn when the same download is already running; paused
 * when it is paused.
 */
public abstract class FileDownloadLargeFileListener extends FileDownloadListener {
    protected abstract void pending(BaseDownloadTask task, long soFarBytes, long totalBytes);

    protected abstract void progress(BaseDownloadTask task, long soFarBytes, long totalBytes);

    protected abstract void completed(BaseDownloadTask task);

    protected abstract void paused(BaseDownloadTask task, long soFarBytes, long totalBytes);

    protected abstract void error(BaseDownloadTask task, Throwable e);

    protected abstract void warn(BaseDownloadTask task);
}
