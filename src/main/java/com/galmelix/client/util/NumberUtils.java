/*
 * Formats prices with grouping and exactly two decimals, so 1234.5 becomes "1,234.50" in the
 * default locale. The third overload takes the pattern from the caller instead.
 */
package com.galmelix.client.util;

import android.text.TextUtils;

import java.text.DecimalFormat;

/**
 * 数字
 */
public class NumberUtils {
    /** 格式化到价格 */
    public static String formatToPrice(double number) {
        DecimalFormat decimalFormat = new DecimalFormat();
        decimalFormat.applyPattern("#,##0.00");
        return decimalFormat.format(number);
    }

    /** 格式化到价格 */
    public static String formatToPrice(String str) {
        // A null or empty string returns null. A non-numeric string makes parseDouble throw
        // NumberFormatException.
        if (TextUtils.isEmpty(str)) return null;
        double number = Double.parseDouble(str);
        DecimalFormat decimalFormat = new DecimalFormat();
        decimalFormat.applyPattern("#,##0.00");
        return decimalFormat.format(number);
    }

    /** 格式化到价格 */
    public static String formatToPrice(double number,String pattern) {
        DecimalFormat decimalFormat = new DecimalFormat();
        decimalFormat.applyPattern(pattern);
        return decimalFormat.format(number);
    }
}
