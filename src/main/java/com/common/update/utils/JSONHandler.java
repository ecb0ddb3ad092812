/*
 * Parses an update-check JSON response into an UpdateInfo: the stream is read fully, fields come
 * from a "data" object or the root, and resHeader's code decides hasNew.
 */
package com.common.update.utils;

import com.common.update.pojo.UpdateInfo;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.json.JSONObject;

/**
 * JSON格式工具类
 * 
 */
public class JSONHandler {
    public static UpdateInfo toUpdateInfo(InputStream is) throws Exception {

        if (is == null) {
            return null;
        }
        String json = new String(readStream(is));
        is.close();
        JSONObject jsonObject = new JSONObject(json);
        UpdateInfo info = new UpdateInfo();
        // Flat responses without a "data" object are read from the root instead.
        JSONObject data = jsonObject.optJSONObject("data");
        if (data == null) {
            data = jsonObject;
        }
        // Only code "success" sets hasNew "1" and fills the fields; otherwise just hasNew "0".
        if ("success".equals(jsonObject.optJSONObject("resHeader").optString("code"))) {
            info.setHasNew("1");
            info.setApkUrl(data.optString("apkUrl"));
            info.setAppName(data.optString("title"));
            info.setVersionCode(data.optString("version"));
            info.setVersionName(data.optString("version"));
            info.setChangeLog(data.optString("content"));
            info.setUpdateTips(data.optString("title"));
            // Only the exact string "1" forces the upgrade; absent force gives false.
            info.setForceUpgrade("1".equals(data.optString("force")));
        } else {
            info.setHasNew("0");
        }

        return info;

    }

    private static byte[] readStream(InputStream inputStream) throws IOException {
        byte[] buffer = new byte[1024];
        int len = -1;
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // Copies 1024-byte chunks until read returns -1 at end of stream.
        while ((len = inputStream.read(buffer)) != -1) {
            baos.write(buffer, 0, len);
        }
        inputStream.close();
        baos.close();
        return baos.toByteArray();
    }
}
