package com.galmelix.client.util;

import android.app.ActivityManager;
import android.content.Context;
import android.text.TextUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * Null and empty checks for strings and collections, a deep copy and a video file check.
 */
public class CommonUtils {

    private static final Set<String> VIDEO_EXTENSIONS = new HashSet<>(Arrays.asList(
            "mp4", "3gp", "3gpp", "avi", "mkv", "mov", "wmv", "flv", "rm", "rmvb", "m4v",
            "mpg", "mpeg", "webm", "ts"));

    /** The string itself, or "" for null. */
    public static String getDataNotNull(String data) {
        return data == null ? "" : data;
    }

    /** The string itself, or the default for null or empty. */
    public static String getDataNotNull(String data, String defaultData) {
        return TextUtils.isEmpty(data) ? defaultData : data;
    }

    public static boolean isEmpty(CharSequence str) {
        return TextUtils.isEmpty(str);
    }

    public static boolean isEmpty(Collection<?> list) {
        return list == null || list.isEmpty();
    }

    public static boolean isEmpty(Map<?, ?> map) {
        return map == null || map.isEmpty();
    }

    public static boolean isEmpty(Object[] array) {
        return array == null || array.length == 0;
    }

    /**
     * @return whether the file path names a GIF picture
     */
    /** Size of a list, 0 for null. */
    public static int getSize(Collection<?> list) {
        return list == null ? 0 : list.size();
    }

    /**
     * Whether a service of this app with the given class name (full or simple) is running.
     */
    public static boolean isServiceRunning(Context context, String serviceName) {
        if (context == null || TextUtils.isEmpty(serviceName)) {
            return false;
        }
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        List<ActivityManager.RunningServiceInfo> services = manager.getRunningServices(Integer.MAX_VALUE);
        if (services == null) {
            return false;
        }
        for (ActivityManager.RunningServiceInfo info : services) {
            String className = info.service.getClassName();
            if (serviceName.equals(className) || className.endsWith("." + serviceName)) {
                return true;
            }
        }
        return false;
    }

    /** Both null or equal texts. */
    public static boolean isSameString(String a, String b) {
        return TextUtils.equals(a, b);
    }

    public static boolean isGif(String path) {
        return path != null && path.toLowerCase(java.util.Locale.ROOT).endsWith(".gif");
    }

    public static boolean notEmpty(CharSequence str) {
        return !isEmpty(str);
    }

    public static boolean notEmpty(Collection<?> list) {
        return !isEmpty(list);
    }

    public static boolean notEmpty(Map<?, ?> map) {
        return !isEmpty(map);
    }

    public static boolean notEmpty(Object[] array) {
        return !isEmpty(array);
    }

    /**
     * Deep copy through Java serialization; the object graph must be Serializable. Returns null
     * when the copy fails.
     */
    @SuppressWarnings("unchecked")
    public static <T> T clone(T obj) {
        if (obj == null) {
            return null;
        }
        try {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            ObjectOutputStream oos = new ObjectOutputStream(bos);
            oos.writeObject(obj);
            oos.close();
            ObjectInputStream ois = new ObjectInputStream(new ByteArrayInputStream(bos.toByteArray()));
            T copy = (T) ois.readObject();
            ois.close();
            return copy;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /** True when the path ends in a video file extension. */
    public static boolean isVideo(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        int dot = path.lastIndexOf('.');
        if (dot < 0 || dot == path.length() - 1) {
            return false;
        }
        return VIDEO_EXTENSIONS.contains(path.substring(dot + 1).toLowerCase(Locale.ROOT));
    }
}
