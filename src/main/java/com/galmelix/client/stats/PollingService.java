/*
 * Uploads one locally stored stats file each time the service is started, on a new thread. upload
 * takes the file named by a saved retry entry, or else SaveInfoToLocal.curFile. In that second
 * case it first switches curFile to the other of the two files, so new events go elsewhere.
 * Success deletes the file and clears the retry entry; an error or a failed response stores the
 * file name, so the next start sends that same file again.
 */
package com.galmelix.client.stats;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;

import com.galmelix.client.base.response.GalleryBaseModel;
import com.galmelix.client.dao.LocalDao;
import com.galmelix.client.httpApi.HttpEngine;
import com.galmelix.client.httpApi.art.art.UploadStatsApi;
import com.galmelix.client.main.model.ArtCourseDataList;
import com.galmelix.client.util.FileUtil;
import com.task.force.commonacc.sdk.http.listener.HttpRequestListener;

import java.io.File;

public class PollingService extends Service {

    public static final String ACTION = "com.galmelix.client.stats.PollingService";

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means the service cannot be bound and is used only through start
        // requests.
        return null;
    }

    @Override
    public void onCreate() {
    }

    @Override
    public void onStart(Intent intent, int startId) {
        // Keeps file and network work off the main thread; each start command gets its own thread.
        new PollingThread().start();
    }

    private void upload() {
        String content = LocalDao.getInstance().getString(SaveInfoToLocal.STATS_FILE_NAME, SaveInfoToLocal.RETRY_FILE_NAME, "");
        File cacheDir = new File(FileUtil.getCachePath(this, SaveInfoToLocal.STATS_FILE_NAME));
        if (TextUtils.isEmpty(content)) {
            content = SaveInfoToLocal.curFile;
            // Example: with curFile "stats1", stats1 is sent and later appends go to stats2.
            if (SaveInfoToLocal.fileOne.equals(SaveInfoToLocal.curFile)) {
                SaveInfoToLocal.curFile = SaveInfoToLocal.fileTwo;
            } else {
                SaveInfoToLocal.curFile = SaveInfoToLocal.fileOne;
            }
        }
        File file = new File(cacheDir, content);
        if (!file.exists()) {
            return;
        }
        UploadStatsApi uploadStatsApi = new UploadStatsApi(file);
        HttpEngine.getInstance().doHttpRequest(uploadStatsApi, new HttpRequestListener<GalleryBaseModel<ArtCourseDataList>>() {
            @Override
            public void onSuccess(GalleryBaseModel<ArtCourseDataList> artCourseDataList, String s) {
                LocalDao.getInstance().remove(SaveInfoToLocal.STATS_FILE_NAME, SaveInfoToLocal.RETRY_FILE_NAME);
                FileUtil.deleteFile(file.getPath());
            }

            @Override
            public void onError(Throwable throwable) {
                saveRetry(file.getName());
            }

            @Override
            public void onFailed(GalleryBaseModel<ArtCourseDataList> artCourseDataList, String s) {
                saveRetry(file.getName());
            }
        });
    }

    public void saveRetry(String content) {
        // Stored under the key upload reads first, so a pending retry wins over switching curFile.
        LocalDao.getInstance().saveString(SaveInfoToLocal.STATS_FILE_NAME, SaveInfoToLocal.RETRY_FILE_NAME, content);
    }

    class PollingThread extends Thread {

        @Override
        public void run() {
            upload();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
