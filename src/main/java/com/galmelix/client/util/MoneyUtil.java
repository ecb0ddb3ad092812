/*
 * Converts money amounts between yuan and ten-thousands (wan) as strings, returning "0" for input
 * that does not parse, and formats floats to two or one decimal places.
 */
package com.galmelix.client.util;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 *  金额单位转换工具类
 */
public class MoneyUtil {

    /**
     * 把元转化为万
     */
    public static String getPriceWan(String cost) {
        int price = 0;
        float wan = 0;
        String value = "0";
        try {
            // Only integer strings parse: "12345.6" throws and gives "0", while "12345" gives
            // 1.2345, formatted as "1.23".
            price = Integer.parseInt(cost);
            wan = price / 10000F;
            value = getPriceFormat(wan);
        } catch (Exception e) {
            e.printStackTrace();
            value = "0";
        }
        return value;
    }

    /**
     * 把万转化为元
     */
    public static String getPriceYuan(String cost) {
        int value = 0;
        try {
            // Example: "1.5" gives 15000. Any fraction left after multiplying is dropped.
            float price = Float.parseFloat(cost);
            // Going through Float.toString keeps the float's extra binary digits out: 1.1f
            // multiplies as exactly 1.1, giving 11000.
            BigDecimal wan = new BigDecimal(Float.toString(price)).multiply(new BigDecimal(10000));
            value = wan.intValue();

        } catch (Exception e) {
            e.printStackTrace();
            return "0";
        }
        return value + "";
    }


    /**
     * 保留两位小数
     */
    public static String getPriceFormat(float value) {
        // The value is rounded by DecimalFormat with US symbols, half-even by default, then
        // re-padded with %.2f, so 2.5 becomes "2.50".
        DecimalFormat decimalFormat = new DecimalFormat("#.##", DecimalFormatSymbols.getInstance(Locale.US));
        float v = Float.parseFloat(decimalFormat.format(value));
        String f = String.format("%.2f", v);
        return f;
    }

    /**
     * 保留一位小数
     */
    public static String getYibiFormat(float value) {
        // This uses the same round-then-pad steps with one digit, so 3 becomes "3.0".
        DecimalFormat decimalFormat = new DecimalFormat("#.#", DecimalFormatSymbols.getInstance(Locale.US));
        float v = Float.parseFloat(decimalFormat.format(value));
        String f = String.format("%.1f", v);
        return f;
    }
}
