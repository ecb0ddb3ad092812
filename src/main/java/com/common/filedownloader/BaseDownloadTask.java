package com.common.filedownloader;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * One file download, made by FileDownloader.create: the URL is fetched into the path on a
 * background thread (into "path.temp" first, renamed when whole), the listener hearing of it on
 * the main thread.
 */
public class BaseDownloadTask {
    private static final Set<String> RUNNING = Collections.synchronizedSet(new HashSet<String>());
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final OkHttpClient client;
    private final String url;
    private String path;
    private boolean wifiRequired;
    private FileDownloadLargeFileListener listener;
    private volatile boolean paused;

    protected BaseDownloadTask(OkHttpClient client, String url) {
        this.client = client;
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public String getPath() {
        return path;
    }

    public BaseDownloadTask setPath(String path) {
        this.path = path;
        return this;
    }

    /**
     * Kept for the callers; this downloader does not check the network type.
     */
    public BaseDownloadTask setWifiRequired(boolean wifiRequired) {
        this.wifiRequired = wifiRequired;
        return this;
    }

    public BaseDownloadTask setListener(FileDownloadLargeFileListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * Stops telling the listener anything more.
     */
    public void releaseListener() {
        listener = null;
    }

    public void pause() {
        paused = true;
    }

    /**
     * Starts the download; returns an id of url and path.
     */
    public int start() {
        final String key = url + "|" + path;
        if (!RUNNING.add(key)) {
            post(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) listener.warn(BaseDownloadTask.this);
                }
            });
            return key.hashCode();
        }
        paused = false;
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    download();
                } finally {
                    RUNNING.remove(key);
                }
            }
        }, "FileDownloader").start();
        return key.hashCode();
    }

    private void download() {
        File target = new File(path);
        File temp = new File(path + ".temp");
        if (target.getParentFile() != null) {
            target.getParentFile().mkdirs();
        }
        long soFar = 0;
        long total = -1;
        try (Response response = client.newCall(new Request.Builder().url(url).build()).execute()) {
            ResponseBody body = response.body();
            if (!response.isSuccessful() || body == null) {
                throw new IOException("HTTP " + response.code() + " for " + url);
            }
            total = body.contentLength();
            final long t = total;
            post(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) listener.pending(BaseDownloadTask.this, 0, t);
                }
            });
            try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(temp)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    if (paused) {
                        final long s = soFar;
                        post(new Runnable() {
                            @Override
                            public void run() {
                                if (listener != null) listener.paused(BaseDownloadTask.this, s, t);
                            }
                        });
                        return;
                    }
                    out.write(buffer, 0, n);
                    soFar += n;
                    final long s = soFar;
                    post(new Runnable() {
                        @Override
                        public void run() {
                            if (listener != null) listener.progress(BaseDownloadTask.this, s, t);
                        }
                    });
                }
            }
            if (target.exists() && !target.delete() || !temp.renameTo(target)) {
                throw new IOException("cannot move " + temp + " to " + target);
            }
            post(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) listener.completed(BaseDownloadTask.this);
                }
            });
        } catch (final IOException | RuntimeException e) {
            temp.delete();
            post(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) listener.error(BaseDownloadTask.this, e);
                }
            });
        }
    }

    private static void post(Runnable r) {
        MAIN.post(r);
    }
}
