/*
 * Downloads one image per intent into a DCIM/Camera folder, taking the address from the url extra,
 * then adds it to the media store and shows a toast. The work runs on the IntentService worker
 * thread, so the toast is posted to the main looper. The file name is the last path segment of the
 * address, without the query. A failure at any step up to the end of the copy ends the work
 * without a toast.
 */
package com.task.force.commonacc.sdk.dragphotoview;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.widget.Toast;

import com.task.force.commonacc.sdk.log.Logger;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;

public class DownloadService extends IntentService {

    /**
     * Points at the service itself; used for the app-specific directory and the content resolver.
     */
    Context mContext = this;

    public DownloadService() {
        super("DownloadIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        String picUrl = intent.getStringExtra("url");
        doDownloadFile(picUrl);
    }

    private void doDownloadFile(String picUrl) {
        //保存图片
        File appDir = new File(Environment.getExternalStorageDirectory() + File.separator + Environment.DIRECTORY_DCIM + File.separator + "Camera" + File.separator);

        // From Android Q on, the app-specific external DCIM/Camera directory replaces the shared
        // one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            appDir = new File(mContext.getExternalFilesDir(Environment.DIRECTORY_DCIM).getAbsolutePath() + File.separator + "Camera" + File.separator);
        }
        Logger.YMM().e("filePath ", "filePath   " + appDir.getPath());

        // If the folder is missing and cannot be created, the download is dropped silently.
        if (!appDir.exists()) {
            if (!appDir.mkdirs()) {//创建目录
                return;
            }
        }
        String fileName = getFileName(picUrl);
        // A null or empty address yields an empty name and ends the work here.
        if (TextUtils.isEmpty(fileName)) {
            return;
        }
        final File file = new File(appDir.getPath() + File.separator + fileName);
        // An older file with the same name is replaced; if it cannot be deleted, nothing is
        // downloaded.
        if (file.exists()) {
            if (!file.delete()) {
                return;
            }
        }
        Logger.YMM().e("filePath ", "filePath2   " + file.getPath());
        InputStream is = null;
        OutputStream os = null;
        try {
            URL url = new URL(picUrl);
            is = ((HttpURLConnection) url.openConnection()).getInputStream();
            os = new FileOutputStream(file);
            // Copies the response in 1024-byte chunks until read returns -1 at end of stream.
            byte[] buffer = new byte[1024];
            int len;
            while ((len = is.read(buffer)) != -1) {
                os.write(buffer, 0, len);
            }
            os.flush();
        } catch (Exception e) {
            e.printStackTrace();
            // Removes the partial file so a failed download leaves nothing behind, and skips the
            // media store step and the toast.
            file.delete();
            return;
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (os != null) {
                try {
                    os.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        //保存图片后发送广播通知更新数据库
        try {
            // Adds a copy of the saved file to the system image store; a FileNotFoundException is
            // only printed, and the toast still follows.
            MediaStore.Images.Media.insertImage(mContext.getContentResolver(), file.getAbsolutePath(), fileName, null);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        try {
            //兼容Android 4.4 4.4之下系统
            if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.KITKAT) {
                // Below KitKat, a media-mounted broadcast for the parent folder asks the system to
                // rescan it.
                String filePath = file.getParent();
                File file2 = new File(filePath);
                sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.fromFile(file2.getAbsoluteFile())));
            }
            showToastByRunnable(this, "下载完成", Toast.LENGTH_SHORT);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * @param file
     * @return 根据文件后缀 获取文件类型
     */
    private String getMimeType(File file) {
        return URLConnection.getFileNameMap().getContentTypeFor(file.getName());
    }

    /**
     * 从下载连接中解析出文件名
     *
     * @param url
     * @return
     */
    private String getFileName(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        String header;
        int headerEndIndex = url.indexOf('?');
        if (headerEndIndex == -1) {
            header = url;
        } else {
            header = url.substring(0, headerEndIndex);
        }
        int headerEndstrrchrIndex = header.lastIndexOf('/');
        String fileName;
        if (headerEndIndex == -1) {
            fileName = header.substring(headerEndstrrchrIndex + 1);
        } else {
            // header ends exactly at headerEndIndex, so this end bound takes the rest of header.
            fileName = header.substring(headerEndstrrchrIndex + 1, headerEndIndex);
        }

        return fileName;
    }

    /**
     * 子线程弹出土丝
     *
     * @param context
     * @param text
     * @param duration
     */
    private void showToastByRunnable(final IntentService context, final CharSequence text, final int duration) {
        // A toast needs a looper thread, so it is posted to the main thread instead of being shown
        // on the worker.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context, text, duration).show();
            }
        });
    }
}
