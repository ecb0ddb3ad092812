/*
 * Holds one upload's progress, in-progress flag, video bean and image token in static fields
 * shared by the whole process.
 */
package com.galmelix.client.util;

import com.galmelix.client.bean.newbean.AliOSSImageTokenBean;
import com.galmelix.client.video.bean.VideoBean;

public class UpLoadCacheUtils {

    public static int uploadProgress;
    public static boolean uploading = false;
    public static VideoBean videoBean;
    public static AliOSSImageTokenBean.AliOssImageToken mAliOssImageToken;

    /**
     * Puts all four fields back to their initial values.
     */
    public static void clearCache(){
        uploadProgress = 0;
        uploading = false;
        videoBean = null;
        mAliOssImageToken = null;
    }
}
