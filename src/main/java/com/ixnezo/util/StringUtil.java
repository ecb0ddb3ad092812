package com.ixnezo.util;

/**
 * com.galmelix.client.thirdparty.utils.StringUtil plus the input length check.
 */
public class StringUtil extends com.galmelix.client.thirdparty.utils.StringUtil {

    /**
     * Whether the text fits maxLength, a Chinese character counting as two.
     */
    public static boolean setInputLenght(String text, int maxLength) {
        int length = 0;
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            length += (c >= '\u4e00' && c <= '\u9fa5') ? 2 : 1;
        }
        return length <= maxLength;
    }
}
