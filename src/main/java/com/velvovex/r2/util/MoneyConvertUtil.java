/*
 * Money arithmetic through BigDecimal. Whole amounts are longs counted in hundredths of the
 * display unit and are converted to two-decimal strings and back. Rates are scaled between
 * fractions and percentage or discount strings. The float and double overloads build each
 * BigDecimal from the exact binary value, so rounding happens only after the product or
 * difference.
 */
package com.velvovex.r2.util;

import android.util.Log;

import java.math.BigDecimal;

/**
 * 处理金钱转换的问题
 */
public class MoneyConvertUtil {
    private final static String TAG = "MoneyConvertUtil";
    /**
     * 默认折扣为0.0折
     */
    public final static String defaultRate = "0.0";

    /**
     * 金额乘以比例
     *
     * @param money
     * @return
     */
    public static long multiply(long money, float rate) {
        // The rate is taken from its shortest decimal string, and longValue truncates
        // toward zero. Example: 1000 * 0.9f is 900.0, returned as 900.
        BigDecimal originMoney = new BigDecimal(money);
        BigDecimal originrate = new BigDecimal(Float.toString(rate));
        BigDecimal resultBigDecimal = originMoney.multiply(originrate);
        return resultBigDecimal.longValue();
    }

    /**
     * new BigDecimal(float) keeps the exact binary value, which is then rounded half up to a whole
     * number. Example: 19.99f is 19.98999977..., times 3 is 59.9699993..., returned as 60.
     */
    public static long multiply(float price, float number) {
        BigDecimal priceBigDecimal = new BigDecimal(price);
        BigDecimal numberBigDecimal = new BigDecimal(number);
        return priceBigDecimal.multiply(numberBigDecimal)
                .setScale(0, BigDecimal.ROUND_HALF_UP).longValue();
    }

    public static long multiply(double price, float number) {
        BigDecimal priceBigDecimal = new BigDecimal(price);
        BigDecimal numberBigDecimal = new BigDecimal(number);
        return priceBigDecimal.multiply(numberBigDecimal)
                .setScale(0, BigDecimal.ROUND_HALF_UP).longValue();
    }

    /**
     * Example: 10f minus 3.3f, whose exact value is 3.29999995..., gives 6.70000004..., which
     * rounds to 6.70 and is returned as the float nearest 6.7.
     */
    public static float subtract(float money, float payMoney) {
        BigDecimal originMoney = new BigDecimal(money);
        BigDecimal originpaymoney = new BigDecimal(payMoney);
        BigDecimal resultBigDecimal = originMoney.subtract(originpaymoney);
        return resultBigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
    }

    public static String conVertMoney(long money) {
        Log.i(TAG, "conVertMoney: " + money);
        // Dividing by 100 always gives a finite decimal, so divide without a scale cannot throw.
        // Example: 12345 gives "123.45", and -5 gives "-0.05".
        BigDecimal bigdecimal1 = new BigDecimal(money);
        BigDecimal bigdecimal2 = new BigDecimal(100);
        //保留两位数字，后面的去掉，采用四舍五入，不是去尾数
        return bigdecimal1.divide(bigdecimal2).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
    }

    /**
     * Blank text gives 0, and so does text BigDecimal cannot parse, after logging. longValue drops
     * any fraction below a hundredth: "12.345" gives 1234.
     */
    public static long conVertMoney(String text) {
        long result = 0;
        try {
            if (!StringTools.isAllBlank(text)) {
                BigDecimal bigdecimal1 = new BigDecimal(text);
                BigDecimal bigdecimal2 = new BigDecimal(100);
                result = bigdecimal1.multiply(bigdecimal2).longValue();
            }
        } catch (Exception e) {
            Log.e(TAG, "conVertMoney: ", e);
        }
        return result;
    }

    /**
     * 6.50 -->>"65.0"
     *
     * @param discountrate
     * @return
     */
    public static String disCountRate(float discountrate) {
        // Math.round works on the rate times 100, and the division by 10f leaves one decimal.
        // Example: 6.5 gives 650, then 65.0; 0.87 gives 87, then "8.7".
        return "" + Math.round(discountrate * 100) / 10f;
    }

    /**
     * Removes exactly one trailing '0' when the string is longer than one character: "1.50"
     * becomes "1.5", "0" stays "0", and null or empty gives "".
     */
    private static String trimTrailingZero(String str) {
        String reslut = "";
        if (StringTools.isEmpty(str)) {
            reslut = "";
        } else {
            if (str.endsWith("0") && str.length() > 1) {
                reslut = str.substring(0, str.length() - 1);
            } else {
                reslut = str;
            }
        }
        return reslut;
    }

    public static String disCountRate(double discountrate) {
        // Narrowing to float first means the result follows disCountRate(float), float rounding
        // included.
        float v = (float) discountrate;
        return disCountRate(v);
    }

    /**
     * 将比例乘以100转换成百分数字符串，保留一位小数
     *
     * @param number
     * @return
     */
    public static String percentRate(float number) {
        return "" + Arith.mul(number, 100, 1);
    }

    /**
     * 将比例乘以100转换成百分数字符串，保留两位小数
     * @param number
     * @return
     */
    public static String percentRate(double number) {
        return "" + Arith.mul(number, 100, 2);
    }

    /**
     * 38.23 -->> 0.3823
     *
     * @param percentStr
     * @return
     */
    public static float depercentRate(String percentStr) {
        // Blank input gives 0. Text that is not a number throws NumberFormatException, which is
        // not caught here. Example: "38.23" gives about 0.3823f.
        return StringTools.isAllBlank(percentStr) ? 0 : Float.parseFloat(percentStr) / 100f;
    }

    public static double depercentRateToDouble(String percentStr) {
        // Follows depercentRate, but parses and divides in double precision.
        return StringTools.isAllBlank(percentStr) ? 0 : Double.parseDouble(percentStr) / 100;
    }
}
