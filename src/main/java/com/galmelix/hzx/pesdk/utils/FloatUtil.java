package com.galmelix.hzx.pesdk.utils;

import java.math.BigDecimal;

public final class FloatUtil {
    private FloatUtil() {
    }

    /**
     * The value rounded half-up to the given number of decimals, as text (2, 1.3333f gives "1.33").
     */
    public static String transform(int scale, float value) {
        return new BigDecimal(Float.toString(value)).setScale(scale, BigDecimal.ROUND_HALF_UP).toPlainString();
    }
}
