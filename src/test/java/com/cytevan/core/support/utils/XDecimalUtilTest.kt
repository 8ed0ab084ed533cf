package com.cytevan.core.support.utils

import org.junit.Assert.assertEquals
import org.junit.Test

/** Prices and counts as the shop and feed screens print them. */
class XDecimalUtilTest {

    @Test
    fun pricesKeepAtMostTwoDecimalsRoundedHalfUp() {
        assertEquals("12", XDecimalUtil.priceString(12.0))
        assertEquals("29.9", XDecimalUtil.priceString(29.9))
        assertEquals("12.35", XDecimalUtil.priceString(12.345))
        assertEquals("0", XDecimalUtil.priceString(0.001))
        assertEquals("-3.5", XDecimalUtil.priceString(-3.5))
        // a Float price prints its decimal value, not the float's binary tail
        assertEquals("0.1", XDecimalUtil.priceString(0.1f))
    }

    @Test
    fun textPricesThatAreNoNumberCountAsZero() {
        assertEquals("9.9", XDecimalUtil.priceString(" 9.90 "))
        assertEquals("0", XDecimalUtil.priceString("abc"))
        assertEquals("0", XDecimalUtil.priceString(null as String?))
    }

    @Test
    fun fractionDigitsLimitsTheDecimals() {
        // view counts over 10000 read "1.3万"; voucher discounts "8.5折" and "9折"
        assertEquals("1.3", XDecimalUtil.fractionDigits(12500 / 10000.0, 1))
        assertEquals("8.5", XDecimalUtil.parseDoubleAndTwoDigits(8.5, 1))
        assertEquals("9", XDecimalUtil.parseDoubleAndTwoDigits("9.0", 1))
        assertEquals("5.57", XDecimalUtil.fractionDigits(5.5678))
    }
}
