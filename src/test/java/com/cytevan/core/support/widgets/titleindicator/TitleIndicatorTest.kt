/*
 * Refills the tab row with a shorter list after a later tab was selected. With one tab left, the
 * old index 2 is out of range, and the only tab, child 0, must be the selected one.
 */
package com.cytevan.core.support.widgets.titleindicator

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import androidx.viewpager.widget.ViewPager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The tab row over a pager, as the screens fill it again when their tabs change. */
@RunWith(RobolectricTestRunner::class)
class TitleIndicatorTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()

    /**
     * Each TabInfo gets its index as id, the name "tab n" and null as its third argument.
     */
    private fun tabs(count: Int) = ArrayList(List(count) { TabInfo(it, "tab $it", null) })

    @Test
    fun fillingAgainWithFewerTabsThanTheSelectedIndexSelectsTheNewFirstTab() {
        val pager = ViewPager(context)
        val indicator = TitleIndicator(context, null)
        indicator.init(0, tabs(3), pager)
        indicator.setCurrentTab(2)

        indicator.init(0, tabs(1), pager)
        assertEquals(1, indicator.tabCount)
        assertTrue(indicator.getChildAt(0).isSelected)
    }
}
