package com.cytevan.core.support.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * 数字格式化: values are rounded half up and printed without trailing zeros, so 12.0 gives "12",
 * 12.5 gives "12.5" and 12.345 gives "12.35".
 */
public final class XDecimalUtil {

    private static final int PRICE_DIGITS = 2;

    private XDecimalUtil() {
    }

    /**
     * A price with at most two decimals: 29.9 gives "29.9", 99.0 gives "99".
     */
    public static String priceString(double price) {
        return fractionDigits(price, PRICE_DIGITS);
    }

    public static String priceString(float price) {
        return priceString(Double.parseDouble(Float.toString(price)));
    }

    /**
     * A price of any number type (BigDecimal, a boxed Double, ...); null counts as 0.
     */
    public static String priceString(Number price) {
        if (price == null) return "0";
        if (price instanceof BigDecimal) {
            BigDecimal decimal = ((BigDecimal) price).setScale(PRICE_DIGITS, RoundingMode.HALF_UP);
            return decimal.signum() == 0 ? "0" : decimal.stripTrailingZeros().toPlainString();
        }
        return priceString(Double.parseDouble(price.toString()));
    }

    /**
     * A price given as text; text that is no number counts as 0.
     */
    public static String priceString(String price) {
        return priceString(parseDouble(price));
    }

    public static String fractionDigits(double value) {
        return fractionDigits(value, PRICE_DIGITS);
    }

    /**
     * value with at most digits decimals: (1.25, 1) gives "1.3", (3.0, 1) gives "3".
     */
    public static String fractionDigits(double value, int digits) {
        if (Double.isNaN(value) || Double.isInfinite(value)) return "0";
        BigDecimal decimal = BigDecimal.valueOf(value).setScale(digits, RoundingMode.HALF_UP);
        if (decimal.signum() == 0) return "0";
        return decimal.stripTrailingZeros().toPlainString();
    }

    public static String parseDoubleAndTwoDigits(double value, int digits) {
        return fractionDigits(value, digits);
    }

    public static String parseDoubleAndTwoDigits(String value, int digits) {
        return fractionDigits(parseDouble(value), digits);
    }

    private static double parseDouble(String text) {
        if (text == null) return 0;
        try {
            return Double.parseDouble(text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
