package com.common.filedownloader;

import okhttp3.OkHttpClient;

/**
 * The task FileDownloader.create makes: callers that keep their tasks (to release their listeners
 * later) hold them under this type.
 */
public class DownloadTask extends BaseDownloadTask {

    DownloadTask(OkHttpClient client, String url) {
        super(client, url);
    }
}
