package com.galmelix.client.thirdparty.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class PhotoUtil {
    /**
     * A photo file name from the current time: "IMG_yyyyMMdd_HHmmss.jpg".
     */
    public static String createDefaultName() {
        return "IMG_" + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date()) + ".jpg";
    }
}
