/*
 * Turns counts into short display strings, switching to units of ten thousand with a "w" suffix,
 * or to thousands with "k" in convertIntToReadableStr. Smaller values are printed as they are, and
 * values of zero or below become "0" or "0.00".
 */
package com.galmelix.client.util;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class NumberTransformUtil {

    /***
     * 将int类型转换为字符串
     * */
    public static String intChangeToStr(int number) {
        if (number <= 0) {
            return "0";
        } else if (number < 10000) {
            return number + "";
        } else {
            // Going through String.valueOf means BigDecimal sees the printed decimal. For example,
            // 123456 becomes 12.3456, then 12.3, giving "12.3w".
            String numberD = String.valueOf(number / 10000.0);
            BigDecimal decimal = new BigDecimal(numberD);
            double scale = decimal.setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue();
            double tmp = scale - ((int) scale);
            // Whole results drop the ".0": 20000 gives 2.0, tmp is 0, and the result is "2w".
            if (tmp > 0) {
                return scale + "w";
            } else {
                return ((int) scale) + "w";
            }
        }
    }

    public static String intChangeToStrTypeTwo(double number) {
        // Locale.US keeps '.' as the separator. Every result carries two decimals, even negative
        // inputs.
        DecimalFormat df = new DecimalFormat("#0.00", DecimalFormatSymbols.getInstance(Locale.US));
        if (number <= 0) {
            return df.format(number);
        } else if (number < 10000) {
            return df.format(number);
        } else {
            // Rounding happens twice, first to two places by the format and then to one place
            // half-up. For example, 123456 becomes 12.3456, then "12.35", then 12.4, giving
            // "12.40w".
            String numberD = String.valueOf(df.format(number / 10000.0));
            BigDecimal decimal = new BigDecimal(numberD);
            double scale = decimal.setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue();
            double tmp = scale - ((int) scale);
            if (tmp > 0) {
                return df.format(scale) + "w";
            } else {
                // Whole values still get two decimals: 20000 gives "2.00w".
                return df.format((int) scale) + "w";
            }
        }
    }

    public static String convertIntToReadableStr(int number) {
        if (number <= 0) {
            return "0";
        } else if (number < 1000) {
            return number + "";
        } else {

            //先判断是否大于1w，不大于1w则k 保留小数后一位
            int mode = (number < 10000) ? 1 : 0;  //判断是否大于1w
            double num = 0;
            double scale = (mode == 0) ? 10000.0 : 1000.0; //根据是否大于1w选值
            num = number / scale;
            // "#.#" keeps at most one decimal and drops a trailing zero, and this format uses the
            // default locale's separator. For example, 1500 gives "1.5k", 2000 gives "2k" and
            // 12345 gives "1.2w".
            DecimalFormat format = new DecimalFormat("#.#");
            format.setRoundingMode(RoundingMode.HALF_UP);   //四舍五入
            return format.format(num) + (mode != 0 ? "k" : "w");
        }
    }
}
