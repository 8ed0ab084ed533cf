package com.cytevan.core.business_center.utils

import org.junit.Assert.assertEquals
import org.junit.Test

/** Tuitions as the school lists (one decimal) and the lesson page (two) print them. */
class MathUtilTest {

    @Test
    fun tuitionsKeepTheirDecimals() {
        assertEquals(19.9, MathUtil.doubleRoundDown(19.9), 0.0)
        assertEquals("19.99", MathUtil.doubleRoundDownString(19.99, 2))
    }
}
