package com.common.filedownloader;

import okhttp3.OkHttpClient;

/**
 * The download task {@link FileDownloader#create(String)} hands out.
 */
public class DownloadTask extends BaseDownloadTask {

    protected DownloadTask(OkHttpClient client, String url) {
        super(client, url);
    }
}
