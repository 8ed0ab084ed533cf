/*
 * Multiplies doubles through BigDecimal built from their decimal strings, so 1.1 times 3 with
 * scale 2 gives 3.3 rather than 3.3000000000000003.
 */
package com.velvovex.r2.util;

import java.math.BigDecimal;

/**
 * 精确的浮点运算
 */
public class Arith {
    /**
     * 两数相乘，结果四舍五入保留 scale 位小数
     */
    public static double mul(double v1, double v2, int scale) {
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));
        return b1.multiply(b2).setScale(scale, BigDecimal.ROUND_HALF_UP).doubleValue();
    }
}
