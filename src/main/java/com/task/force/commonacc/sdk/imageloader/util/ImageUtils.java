/*
 * Holds image-cache constants: a folder name, a disk limit of 10 * 5 * 1024 * 1024 = 52,428,800
 * bytes, and one eighth of maximum heap computed at class load.
 */
package com.task.force.commonacc.sdk.imageloader.util;

public class ImageUtils {

    /**
     * 缓存文件夹
     */
    public static final String DISK_CACHE_PATH = "image_cache";

    /**
     * 磁盘缓存最大 50M
     */
    public static final int MAX_CACHE_DISK_SIZE = 10 * 5 * 1024 * 1024;

    /**
     * 内存可用最大值的八分之一
     */
    public static final int MAX_CACHE_MEMORY_SIZE = ((int) Runtime.getRuntime().maxMemory()) / 8;

}
