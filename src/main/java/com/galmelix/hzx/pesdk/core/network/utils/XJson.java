package com.galmelix.hzx.pesdk.core.network.utils;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

/**
 * Turns the server's JSON text into beans. Text that is not valid JSON for the class gives null,
 * which every caller checks.
 */
public final class XJson {
    private static final Gson GSON = new Gson();

    private XJson() {
    }

    public static <T> T parseObject(String json, Class<T> clazz) {
        if (json == null || json.isEmpty()) {
            return null;
        }
        try {
            return GSON.fromJson(json, clazz);
        } catch (JsonParseException | IllegalStateException e) {
            return null;
        }
    }
}
