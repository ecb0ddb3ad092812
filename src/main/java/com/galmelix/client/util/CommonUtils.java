package com.galmelix.client.util;

import android.text.TextUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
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
