package com.galmelix.client.util;

import android.content.Context;
import android.net.Uri;

import androidx.core.content.FileProvider;

import com.task.force.commonacc.sdk.BaseApplication;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * File helpers: cache folders, deletion, copies and content URIs for the app's files.
 */
public class FileUtil {

    /** Authority of the app's FileProvider (declared in the manifest). */
    public static String getAuthority(Context context) {
        return context.getPackageName() + ".fileprovider";
    }

    /**
     * Path of the folder {@code dirName} under the app's cache dir (external when mounted, else
     * internal). A null context means the application.
     */
    public static String getCachePath(Context context, String dirName) {
        if (context == null) {
            context = BaseApplication.getApplication();
        }
        File base = context.getExternalCacheDir();
        if (base == null) {
            base = context.getCacheDir();
        }
        File dir = new File(base, dirName);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }

    /** Deletes a file, or a folder with everything in it. */
    public static boolean deleteFile(String path) {
        if (path == null || path.length() == 0) {
            return false;
        }
        return deleteFile(new File(path));
    }

    public static boolean deleteFile(File file) {
        if (file == null || !file.exists()) {
            return false;
        }
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    deleteFile(child);
                }
            }
        }
        return file.delete();
    }

    /** Copies {@code source} to {@code dir/name}, creating the folder; null when the copy fails. */
    public static File copy(File source, File dir, String name) {
        if (!dir.exists()) {
            dir.mkdirs();
        }
        File dest = new File(dir, name);
        try (InputStream in = new FileInputStream(source); OutputStream out = new FileOutputStream(dest)) {
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
        } catch (IOException e) {
            return null;
        }
        return dest;
    }

    /** A content:// URI for the file through the app's FileProvider. */
    public static Uri getUriForFile(Context context, File file) {
        return FileProvider.getUriForFile(context, getAuthority(context), file);
    }

    public static boolean isVideo(String path) {
        return CommonUtils.isVideo(path);
    }
}
