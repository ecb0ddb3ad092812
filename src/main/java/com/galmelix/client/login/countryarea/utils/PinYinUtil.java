package com.galmelix.client.login.countryarea.utils;

import android.icu.text.Transliterator;

/**
 * Pinyin of a Chinese name in capitals without spaces or tones ("中国" → "ZHONGGUO"), used to sort
 * the country list and to index it by initial. Latin text comes back in capitals.
 */
public class PinYinUtil {
    private static Transliterator transliterator;

    public static String getPinyin(String hanzi) {
        if (transliterator == null) {
            transliterator = Transliterator.getInstance("Han-Latin; Latin-ASCII");
        }
        return transliterator.transliterate(hanzi).replace(" ", "").toUpperCase();
    }
}
