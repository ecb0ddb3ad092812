/*
 * Runs the same one-file stats upload without a service, starting it from the caller's thread with
 * the caller's Context. It sends the file named by the saved retry key, or else the current append
 * file after switching SaveInfoToLocal.curFile to the other one. Success deletes the file and
 * clears the key, while any failure records the file name for the next call.
 */
package com.galmelix.client.stats;

import android.content.Context;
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

public class UploadStatsUtil {
    public static void upload(Context context) {
        String content = LocalDao.getInstance().getString(SaveInfoToLocal.STATS_FILE_NAME, SaveInfoToLocal.RETRY_FILE_NAME, "");
        File cacheDir = new File(FileUtil.getCachePath(context, SaveInfoToLocal.STATS_FILE_NAME));
        if (TextUtils.isEmpty(content)) {
            content = SaveInfoToLocal.curFile;
            if (SaveInfoToLocal.fileOne.equals(SaveInfoToLocal.curFile)) {
                SaveInfoToLocal.curFile = SaveInfoToLocal.fileTwo;
            } else {
                SaveInfoToLocal.curFile = SaveInfoToLocal.fileOne;
            }
        }
        File file = new File(cacheDir, content);
        Logger.YMM().e("polling", "file name  " + file.getAbsolutePath() + "   " + file.getName() + "   exist  " + file.exists());
        // A missing file ends the call, but when no retry entry existed, curFile has already been
        // switched.
        if (!file.exists()) {
            return;
        }
        UploadStatsApi uploadStatsApi = new UploadStatsApi(file);
        HttpEngine.getInstance().doHttpRequest(uploadStatsApi, new HttpRequestListener<GalleryBaseModel<ArtCourseDataList>>() {
            @Override
            public void onSuccess(GalleryBaseModel<ArtCourseDataList> artCourseDataList, String s) {
                // After removal, the next call falls back to the current append file.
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

    /**
     * Stored under the same key upload reads first, so the next call retries this file before
     * touching curFile.
     */
    private static void saveRetry(String content) {
        LocalDao.getInstance().saveString(SaveInfoToLocal.STATS_FILE_NAME, SaveInfoToLocal.RETRY_FILE_NAME, content);
    }
}
