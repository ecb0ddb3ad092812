/*
 * Unrelated stateless helpers: trimming an image URL's query, blurring a bitmap with RenderScript,
 * reading a file size, checking for digit-only text and choosing a default background.
 */
package com.galmelix.client.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.text.TextUtils;

import com.galmelix.client.R;
import com.task.force.commonacc.sdk.log.Logger;

import java.io.File;
import java.io.FileInputStream;

public class Util {
    /**
     * A URL ending in "gif" comes back as is. Any other URL loses everything from the first "?",
     * so "a.png?w=200" becomes "a.png". Null or empty gives empty, and a URL without "?" is
     * returned unchanged.
     */
    public static String getGifUrl(String url) {
        if (TextUtils.isEmpty(url)) return "";
        if (url.endsWith("gif")) {
            return url;
        }
        int index = url.indexOf("?");
        if (index < 0) {
            return url;
        }
        String s = url.substring(0, index);
        Logger.YMM().e("gif   ", s);
        return s;
    }

    /**
     * Blurs the given bitmap in place and returns that same object, so a caller that needs the
     * original must pass a copy. A RenderScript context is created and destroyed on each call.
     */
    public static Bitmap rsBlur(Context context, Bitmap bitmap, int radius) {
        // 初始化Renderscript，该类提供了RenderScript context，用来创建其他RS类
        RenderScript renderScript = RenderScript.create(context);
        Logger.YMM().e("rsBlur", "scale size:" + bitmap.getWidth() + "*" + bitmap.getHeight());
        /* 创建一个bitmap先关联到一个内存分配，再将分配绑定到Script*/
        final Allocation input = Allocation.createFromBitmap(renderScript, bitmap);
        // The output takes the input's type, so its size matches the bitmap that copyTo writes
        // back into.
        final Allocation output = Allocation.createTyped(renderScript, input.getType());
        // Load up an instance of the specific script that we want to use.
        final ScriptIntrinsicBlur scriptIntrinsicBlur = ScriptIntrinsicBlur.create(renderScript, Element.U8_4(renderScript));
        scriptIntrinsicBlur.setInput(input);
        // Set the blur radius
        scriptIntrinsicBlur.setRadius(radius);
        // Start the ScriptIntrinisicBlur
        scriptIntrinsicBlur.forEach(output);
        // Copy the output to the blurred bitmap
        output.copyTo(bitmap);
        renderScript.destroy();
        return bitmap;
    }

    /**
     * 取的文件大小
     * @param filePath
     * @return
     */
    public static int getFileSize(String filePath){
        // Stays -1 when the file can't be opened or read; otherwise it takes the stream's
        // available() count.
        int size = -1;
        try {
            File file = new File(filePath);
            try (FileInputStream fis = new FileInputStream(file)) {
                size = fis.available();
            }
            Logger.YMM().e("size    ", "" + size);
        } catch (Exception e) {
            // 读取失败时返回-1
        }
        return size;
    }

    /**
     * 判断是否为数字
     * @param str
     * @return
     */
    public static boolean isNumeric(String str) {
        // Only characters that Character.isDigit accepts pass, so "12" is true, while "-1", "1.5"
        // and empty are false.
        if (str == null || str.length() == 0) {
            return false;
        }
        int sz = str.length();
        for (int i = 0; i < sz; i++) {
            if (Character.isDigit(str.charAt(i)) == false) {
                return false;
            }
        }
        return true;
    }

    /**
     * Types 1, 2 and 3 each have their own background; every other value, including 0, gets the
     * fourth.
     */
    public static int getDefaultBg(int type) {
        int res;
        if (type == 1) {
            res = R.drawable.default_bg_cdb3dd;
        } else if (type == 2) {
            res = R.drawable.default_bg_dcc6c0;
        } else if (type == 3) {
            res = R.drawable.default_bg_f3ead0;
        } else {
            res = R.drawable.default_bg_d8cede;
        }
        return res;
    }

}
