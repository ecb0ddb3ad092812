/*
 * Downloads the file named by the "url" intent extra into the DCIM/Camera folder on external
 * storage, then asks the media scanner to index it and shows a toast. onHandleIntent passes the
 * URL to doDownloadFile, which takes the file name from getFileName, replaces any existing file of
 * that name, and copies the HTTP response body into it. The download stops silently if the folder
 * can't be created, the name comes out empty, or the old file can't be deleted. Once the copy
 * finishes, the scan request depends on the Android version, and showToastByRunnable moves the
 * toast onto the main thread.
 */
package com.galmelix.client.ui.thirdShareProcess;

import android.app.IntentService;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.task.force.commonacc.sdk.log.Logger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * IntentService queues intents and handles them one at a time on a single worker thread, so two
 * downloads never write at the same time.
 */
public class DownloadIntentService extends IntentService {

    public DownloadIntentService() {
        // The string names the worker thread.
        super("DownloadIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // A missing extra gives null, which getFileName turns into an empty name, so the download
        // ends before any connection is opened.
        String url = intent.getStringExtra("url");
        doDownloadFile(url);
    }

    private void doDownloadFile(String downloadUrl){
        String filePath = Environment.getExternalStorageDirectory() + File.separator + Environment.DIRECTORY_DCIM+ File.separator +"Camera" + File.separator;
        Logger.YMM().e("filePath ", "filePath   " + filePath);
        // 下载文件夹路径
        File file = new File(filePath);

            // mkdirs also creates missing parent folders; if it fails, the method returns without
            // any message.
            if (!file.exists() && !file.mkdirs()) {
                return;
            }

            // 文件名
            String fileName = getFileName(downloadUrl);

            if (TextUtils.isEmpty(fileName)) {
                return;
            }

            // 下载文件对象
            File fileImage = new File(filePath + File.separator + fileName);
            // 下载之前先删除已存在的文件
            if (fileImage.exists()) {
                // If an old copy can't be removed, the download is abandoned rather than written
                // over it.
                if (!fileImage.delete()) {
                    return;
                }
            }
            Logger.YMM().e("filePath ", "filePath2   " + fileImage.getPath());
            // 下载内容
            InputStream inputStream = null;
            OutputStream outputStream = null;
            // Any failure here is printed, the partial file is deleted and the scan and toast
            // below are skipped.
            try {
                // getInputStream throws for HTTP error responses, which sends control to the catch
                // below.
                HttpURLConnection httpURLConnection = (HttpURLConnection) new URL(downloadUrl).openConnection();
                inputStream = httpURLConnection.getInputStream();
                outputStream = new FileOutputStream(fileImage);
                // Copies in 1 KB chunks and writes only the len bytes each read returned, so a
                // short last chunk adds no stale bytes.
                byte[] buff = new byte[1024];
                int len = -1;
                while ((len = inputStream.read(buff)) != -1) {
                    outputStream.write(buff, 0, len);
                }
                outputStream.flush();

            } catch (Exception e) {
                e.printStackTrace();
                fileImage.delete();
                return;
            } finally {
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

                if (outputStream != null) {
                    try {
                        outputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

            }

        try {
            // From KitKat on, only the new file is scanned; when the scan finishes, the listener
            // also broadcasts ACTION_MEDIA_SCANNER_SCAN_FILE with the URI the scanner produced.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                MediaScannerConnection.scanFile(getApplicationContext(), new String[] { fileImage.getAbsolutePath() },null,
                        new MediaScannerConnection.OnScanCompletedListener() {

                            @Override
                            public void onScanCompleted(String path, Uri uri) {
                                Intent mediaScanIntent = new Intent(
                                        Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                                mediaScanIntent.setData(uri);
                                sendBroadcast(mediaScanIntent);
                            }
                        });
            }else{
                // Older versions instead announce the whole parent folder as mounted, which
                // triggers a rescan of it.
                String relationDir = fileImage.getParent();
                File file1 = new File(relationDir);
                sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.fromFile(file1.getAbsoluteFile())));
            }
            // Reached only after a successful copy, and the toast doesn't wait for the
            // asynchronous scan to finish.
            showToastByRunnable(DownloadIntentService.this, "下载完成", Toast.LENGTH_SHORT);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取文件名称
     *
     * @param downloadUrl 下载地址
     * @return 返回url中参数之前的路径的，文件名称
     */
    private String getFileName(String downloadUrl) {
        if (TextUtils.isEmpty(downloadUrl)) {
            return "";
        }

        int startIndex = -1;

        int endIndex = downloadUrl.indexOf('?');
        if (endIndex == -1) {
            startIndex = downloadUrl.lastIndexOf('/');
            return downloadUrl.substring(startIndex + 1);
        }
        String fileName = downloadUrl.substring(0, endIndex);
        startIndex = fileName.lastIndexOf('/');

        // The prefix matches downloadUrl up to endIndex, so indexes found in fileName also apply
        // here.
        return downloadUrl.substring(startIndex + 1, endIndex);
    }

    /**
     * The post goes to a Handler on the main Looper because a Toast can't be shown from this
     * worker thread; it appears after this method has returned.
     */
    private void showToastByRunnable(final IntentService context, final CharSequence text, final int duration) {
        // 在子线程显示Toast
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context, text, duration).show();
            }
        });
    }
}
