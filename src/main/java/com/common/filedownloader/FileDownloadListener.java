package com.common.filedownloader;

/**
 * Base type of the listeners a download tells its progress to; see
 * {@link FileDownloadLargeFileListener}.
 */
public abstract class FileDownloadListener {
}
