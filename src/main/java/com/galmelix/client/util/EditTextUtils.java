package com.galmelix.client.util;

/**
 * Character checks for input filters on edit texts.
 */
public class EditTextUtils {

    /**
     * True when c is a Chinese (CJK) ideograph; letters, digits and punctuation are not.
     */
    public static boolean isChinese(char c) {
        Character.UnicodeBlock ub = Character.UnicodeBlock.of(c);
        return ub == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS
                || ub == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A
                || ub == Character.UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS;
    }
}
