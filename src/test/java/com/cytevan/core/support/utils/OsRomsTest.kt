/*
 * Checks that OsRoms tells the ROM from Build.DISPLAY. The static cachedRom is reset before and
 * after each test, so a result found in one test does not carry into the next.
 */
package com.cytevan.core.support.utils

import android.os.Build
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.util.ReflectionHelpers

/** The phone maker's ROM as the permission checks ask for it, told here by Build.DISPLAY. */
@RunWith(RobolectricTestRunner::class)
class OsRomsTest {

    @Before
    @After
    fun forgetTheDetectedRom() {
        // Nulling the cache makes the next ask read whatever Build.DISPLAY the test set.
        ReflectionHelpers.setStaticField(OsRoms::class.java, "cachedRom", null)
    }

    @Test
    fun aVivoRomIsToldOnTheFirstAsk() {
        // DISPLAY is set before the first ask, because that ask is the one whose result is
        // checked.
        ReflectionHelpers.setStaticField(Build::class.java, "DISPLAY", "PD1824_A_1.12.3 VIVO")

        assertTrue(OsRoms.isVivoRom)
        assertFalse(OsRoms.isOppoRom)
    }
}
