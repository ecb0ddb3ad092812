package com.galmelix.hzx.pesdk.utils;

public final class PEStringUtil {
    private PEStringUtil() {
    }

    /**
     * The response text without a leading byte-order mark and surrounding blanks; null stays null.
     */
    public static String getNoFactorString(String text) {
        if (text == null) {
            return null;
        }
        String s = text;
        if (s.startsWith("\uFEFF")) {
            s = s.substring(1);
        }
        return s.trim();
    }
}
