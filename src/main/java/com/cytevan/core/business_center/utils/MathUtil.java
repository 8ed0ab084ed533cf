/*
 * Decimal helpers that cut values toward zero at a chosen scale through BigDecimal, plus
 * one-decimal formatting that rounds instead.
 */
package com.cytevan.core.business_center.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * 数值舍入的类
 */

public class MathUtil {

    public static String doubleToString(double f) {
        // String.format uses the default locale and half-up rounding, so 2.25 gives 2.3 and the
        // separator may be a comma.
        return String.format("%.1f", f);
    }

    public static double doubleRoundDown(double pSource) {
        // BigDecimal.valueOf(double) uses the shortest decimal form of the value, and DOWN truncates
        // toward zero. So 0.3 gives 0.3, and -1.26 gives -1.2.
        BigDecimal bigDecimal = BigDecimal.valueOf(pSource);
        bigDecimal = bigDecimal.setScale(1, RoundingMode.DOWN);
        return bigDecimal.doubleValue();
    }

    public static String doubleRoundDownString(double pSource,int size) {
        BigDecimal bigDecimal = BigDecimal.valueOf(pSource);
        bigDecimal = bigDecimal.setScale(size, RoundingMode.DOWN);
        // Truncates to size places, then prints two decimals: 2.789 with size 1 gives 2.70, and
        // with size 2 gives 2.78.
        return String.format("%.2f", (bigDecimal.doubleValue()));
    }

    public static double doubleRoundDown(double pSource,int size) {
        BigDecimal bigDecimal = BigDecimal.valueOf(pSource);
        bigDecimal = bigDecimal.setScale(size, RoundingMode.DOWN);
        return bigDecimal.doubleValue();
    }
}
