/*
 * Keeps tracking records as JSON lines in the app's external files storage. saveSingleData appends
 * one record per line to tackEvent.txt in a folder named from the optional prefix and trackLog2,
 * and counts each call in mCurSize. copyFile snapshots that live file to tackEvent<uuid>.txt, and
 * getAllLogFile lists every other file in the folder, such as those snapshots. clearFile deletes
 * the live file and resets the count. saveSingleDataWithFileName writes a single record to a named
 * file in a separate monitorlog folder.
 */
package com.galmelix.trackingsdk.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.galmelix.trackingsdk.beans.track.BaseTrackingBean;

import java.io.Closeable;
import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

/**
 * 缓存数据
 */

public class SaveDocuments {

    private final String TACKER_FILE_NAME = "tackEvent.txt";
    private final String TRACKING_FOLDER = "trackLog2";
    private String processName = "";
    private String baseName = "";
    /**
     * Counts saveSingleData calls since construction or the last clearFile, including calls whose
     * write was skipped or failed, so it can exceed the number of lines in the file.
     */
    private int mCurSize = 0;

    public int getCurSize() {
        return mCurSize;
    }

    /**
     * @param prexName 日志文件夹名称的前缀
     */
    public SaveDocuments(String prexName) {
        // A prefix "app" gives baseName "app_", so the folder becomes app_trackLog2 followed by
        // processName; an empty or null prefix adds nothing.
        if (!TextUtils.isEmpty(prexName)) baseName = prexName + "_";
    }

    /**
     * Returns a folder name relative to the external files root, built as baseName + trackLog2 +
     * processName. When processName is null it is taken from the running process list with the
     * package name removed and the first colon turned into an underscore. For example,
     * com.example.app:push becomes _push.
     */
    private synchronized String getBaseFolder(Context hostApplication) {
        if (processName == null) {
            ActivityManager am = (ActivityManager) hostApplication.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
            for (ActivityManager.RunningAppProcessInfo info : processes) {
                if (info.pid == android.os.Process.myPid()) processName = info.processName;
            }
            if (processName == null) processName = "";
            if (processName != null)
                processName = processName.replaceAll(hostApplication.getPackageName(), "").replaceFirst(":", "_");
        }
        return baseName + TRACKING_FOLDER + processName;
    }


    /**
     * 递归删除：删除某个目录及其下面的文件
     */
    private boolean deleteDir(File dir) {
        // A missing path counts as deleted. Children are deleted depth-first, and the first
        // failure stops the walk and leaves the rest in place.
        if (!dir.exists()) return true;
        if (dir.isDirectory()) {
            String[] children = dir.list();
            //递归删除目录中的子目录下
            for (int i = 0; i < children.length; i++) {
                boolean success = deleteDir(new File(dir, children[i]));
                if (!success) {
                    return false;
                }
            }
        }
        // 目录此时为空，可以删除
        return dir.delete();
    }

    /**
     * 清空本地日志
     */
    public void clearFile(Context mContext) {
        // Reset happens before the storage check, so the count reaches 0 even when no folder is
        // available.
        mCurSize = 0;
        File fileTx;
        File folder = mContext.getExternalFilesDir(getBaseFolder(mContext));
        if (folder == null) return;
        fileTx = new File(folder.getAbsolutePath() + File.separator + TACKER_FILE_NAME);
        if (fileTx.exists()) fileTx.delete();
        // Also removes the whole trackLog folder, which is a different folder from the
        // trackLog2-based one used above.
        deleteDir(mContext.getExternalFilesDir("trackLog"));
    }

    /**
     * 把日志复制到一个带标识的新文件
     */
    public File copyFile(Context mContext, String uuid) {
        File fileRead, folder = mContext.getExternalFilesDir(getBaseFolder(mContext));
        if (folder == null) return null;
        fileRead = new File(folder.getAbsolutePath() + File.separator + TACKER_FILE_NAME);
        if (!fileRead.exists()) return null;
        // The snapshot sits beside the live file; for uuid abc it is tackEventabc.txt.
        // getAllLogFile will list it because its name is not tackEvent.txt.
        File fileWrite = new File(folder.getAbsolutePath() + File.separator + "tackEvent" + uuid + ".txt");
        // If reading or writing fails, the target file is deleted and null is returned.
        copy(fileRead, fileWrite, 1024);
        if (!fileWrite.exists()) return null;
        return fileWrite;
    }

    /**
     * Copies in buffSizeInBytes chunks until read returns no more bytes. On any exception the
     * partial target is deleted, and the finally block closes both streams whatever happened.
     */
    private void copy(File from, File to, int buffSizeInBytes) {
        InputStream in = null;
        OutputStream out = null;
        try {
            in = new FileInputStream(from);
            out = new FileOutputStream(to);

            byte[] buff = new byte[buffSizeInBytes];
            int len;
            while ((len = in.read(buff)) > 0) {
                out.write(buff, 0, len);
            }
        } catch (Exception e) {
            to.delete();
        } finally {
            safelyClose(in);
            safelyClose(out);
        }
    }

    /**
     * Swallows any close error, so a failure closing one stream cannot stop the other from being
     * closed.
     */
    private void safelyClose(Closeable closeable) {
        try {
            if (closeable != null) {
                closeable.close();
            }
        } catch (Exception e) {
        }
    }

    /**
     * 单次存储日志，每次追加写入一条数据
     */
    public void saveSingleData(Context mContext, BaseTrackingBean data) {
        mCurSize++;
        File file;
        File folder = mContext.getExternalFilesDir(getBaseFolder(mContext));
        if (folder != null && folder.exists()) {
            file = new File(folder.getAbsolutePath() + File.separator + TACKER_FILE_NAME);
            try {
                if (!file.exists()) file.createNewFile();
                // Opens in append mode and writes one JSON object, keeping null fields through
                // WriteMapNullValue, then CRLF. The finally block closes the writer, so the file
                // holds one record per line.
                FileWriter fileWriter = new FileWriter(file, true);
                try {
                    String jsonX = JSON.toJSONString(data, SerializerFeature.WriteMapNullValue);
                    LogUtil.d("BoeTracking", jsonX);
                    fileWriter.write(jsonX);
                    fileWriter.write("\r\n");
                } finally {
                    fileWriter.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Unlike saveSingleData, this is static, uses the fixed monitorlog folder, overwrites the file
     * with exactly one record and does not touch mCurSize. It returns the file even when the write
     * failed, and returns null only when no folder is available.
     */
    public static File saveSingleDataWithFileName(Context mContext, String fileName, BaseTrackingBean data) {
        File file;
        File folder = mContext.getExternalFilesDir("monitorlog");
        if (folder != null && folder.exists()) {
            file = new File(folder.getAbsolutePath() + File.separator + fileName);
            try {
                if (!file.exists()) file.createNewFile();
                FileWriter fileWriter = new FileWriter(file, false);
                try {
                    String jsonX = JSON.toJSONString(data, SerializerFeature.WriteMapNullValue);
                    LogUtil.d("BoeTracking", jsonX);
                    fileWriter.write(jsonX);
                    fileWriter.write("\r\n");
                } finally {
                    fileWriter.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            return file;
        }
        return null;
    }

    /**
     * Returns every file in the folder except the live tackEvent.txt, which may still be appended
     * to. Returns null when storage or the folder is missing.
     */
    public File[] getAllLogFile(Context context) {
        File folder = context.getExternalFilesDir(getBaseFolder(context));
        if (folder != null && folder.exists()) {
            //获取日志文件
            return folder.listFiles(new FileFilter() {
                @Override
                public boolean accept(File pathname) {
                    if (pathname.getName().equals(TACKER_FILE_NAME)) {
                        return false;
                    }
                    return true;
                }
            });
        }
        return null;
    }
}
