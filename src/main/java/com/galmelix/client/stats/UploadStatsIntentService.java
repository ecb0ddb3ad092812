/*
 * Runs the stats upload as an IntentService: start requests queue up, and onHandleIntent calls
 * upload on the service's single worker thread, one request at a time. upload sends the file named
 * by the saved retry key. If no name is saved, it takes SaveInfoToLocal.curFile and switches
 * curFile to the other file, so new events stop going to the one being sent. Success deletes the
 * file and clears the key; an error or a failed response stores the file name for the next
 * request.
 */
package com.galmelix.client.stats;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.galmelix.client.base.response.GalleryBaseModel;
import com.galmelix.client.dao.LocalDao;
import com.galmelix.client.httpApi.HttpEngine;
import com.galmelix.client.httpApi.art.art.UploadStatsApi;
import com.galmelix.client.main.model.ArtCourseDataList;
import com.galmelix.client.util.FileUtil;
import com.task.force.commonacc.sdk.http.listener.HttpRequestListener;
import com.task.force.commonacc.sdk.log.Logger;

import java.io.File;

public class UploadStatsIntentService extends IntentService {

    public static final String ACTION = "com.galmelix.client.stats.UploadStatsIntentService";

    public UploadStatsIntentService() {
        // Android creates services through the no-argument constructor.
        this(ACTION);
    }

    // The worker thread is always named after ACTION; the argument is ignored.
    public UploadStatsIntentService(String name) {
        super(ACTION);
    }

    private void upload() {
        String content = LocalDao.getInstance().getString(SaveInfoToLocal.STATS_FILE_NAME, SaveInfoToLocal.RETRY_FILE_NAME, "");
        File cacheDir = new File(FileUtil.getCachePath(this, SaveInfoToLocal.STATS_FILE_NAME));
        // With no retry entry, e.g. curFile "stats2", stats2 is sent and later events append to
        // stats1.
        if (TextUtils.isEmpty(content)) {
            content = SaveInfoToLocal.curFile;
            if (SaveInfoToLocal.fileOne.equals(SaveInfoToLocal.curFile)) {
                SaveInfoToLocal.curFile = SaveInfoToLocal.fileTwo;
            } else {
                SaveInfoToLocal.curFile = SaveInfoToLocal.fileOne;
            }
        }
        File file = new File(cacheDir, content);
        // Logs the path and whether the file exists before the check, so skipped uploads still
        // show up in the log.
        Logger.YMM().e("polling", "file name  " + file.getAbsolutePath() + "   " + file.getName() + "   exist  " + file.exists());
        if (!file.exists()) {
            return;
        }
        UploadStatsApi uploadStatsApi = new UploadStatsApi(file);
        HttpEngine.getInstance().doHttpRequest(uploadStatsApi, new HttpRequestListener<GalleryBaseModel<ArtCourseDataList>>() {
            @Override
            public void onSuccess(GalleryBaseModel<ArtCourseDataList> artCourseDataList, String s) {
                LocalDao.getInstance().remove(SaveInfoToLocal.STATS_FILE_NAME, SaveInfoToLocal.RETRY_FILE_NAME);
                // Clears the retry key first, so a later run goes back to switching curFile.
                FileUtil.deleteFile(file.getPath());
            }

            @Override
            public void onError(Throwable throwable) {
                // Both failure paths store only the file name, which is resolved again against the
                // cache directory on the next run.
                saveRetry(file.getName());
            }

            @Override
            public void onFailed(GalleryBaseModel<ArtCourseDataList> artCourseDataList, String s) {
                saveRetry(file.getName());
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Logger.YMM().e("Service:onDestroy");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        intent.getBooleanExtra("delay", false);
        upload();
    }

    public void saveRetry(String content) {
        LocalDao.getInstance().saveString(SaveInfoToLocal.STATS_FILE_NAME, SaveInfoToLocal.RETRY_FILE_NAME, content);
    }

    public static void startService(Context context) {
        context.startService(new Intent(context, UploadStatsIntentService.class));
    }

    public static void startServiceDelay(Context context) {
        Intent intent = new Intent(context, UploadStatsIntentService.class);
        // Differs from startService only in the boolean extra "delay" set to true.
        intent.putExtra("delay", true);
        context.startService(intent);
    }
}
