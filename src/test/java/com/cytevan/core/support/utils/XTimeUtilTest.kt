/*
 * Checks how XTimeUtil formats, parses and describes timestamps in epoch seconds, in the default
 * time zone. secondsOf builds a local time to whole seconds. The relative descriptions are
 * measured from the current system time, so their inputs are built as offsets from now.
 */
package com.cytevan.core.support.utils

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import java.util.Calendar

/** Server timestamps (epoch seconds) as the lists and forms show them. */
class XTimeUtilTest {

    /**
     * The month argument is 1-based and is turned into Calendar's 0-based month. Milliseconds are
     * zeroed so that dividing by 1000 is exact and the parse round trip compares equal.
     */
    private fun secondsOf(year: Int, month: Int, day: Int, hour: Int, minute: Int): Long =
        Calendar.getInstance().apply { set(year, month - 1, day, hour, minute, 0); set(Calendar.MILLISECOND, 0) }
            .timeInMillis / 1000

    @Test
    fun secondsFormatAndParseBack() {
        val start = secondsOf(2019, 3, 1, 0, 0)
        // The 2019-03-01 00:00 local stamp formats as year and zero-padded month.
        assertEquals("2019年03月", XTimeUtil.getFormatTimeFromTimestamp(start, "yyyy年MM月"))
        // the work experience form writes the month and reads it back
        assertEquals(start, XTimeUtil.getTimestampFromString("2019年03月", "yyyy年MM月"))
        // "至今" does not fit the pattern, so it parses to 0.
        assertEquals(0, XTimeUtil.getTimestampFromString("至今", "yyyy年MM月"))
        // 0 is an unset time
        assertEquals("", XTimeUtil.getStringFromTime(0, "yyyy.MM.dd"))
        // format takes milliseconds, hence start * 1000.
        assertEquals("2019-03-01 00:00", XTimeUtil.format(start * 1000))
    }

    @Test
    fun descriptionsCountBackFromNow() {
        val now = XTimeUtil.getSystemTimestamp()
        // 30 s ago reads "刚刚", and 300 s ago reads "5分钟前".
        assertEquals("刚刚", XTimeUtil.getDescriptionTimeFromTimestamp(now - 30))
        assertEquals("5分钟前", XTimeUtil.getDescriptionTimeFromTimestamp(now - 5 * 60))

        // This is yesterday at 10:05 local time; only the hour and minute are set, and the seconds
        // stay as they are now.
        val yesterday = Calendar.getInstance().apply {
            add(Calendar.DAY_OF_YEAR, -1); set(Calendar.HOUR_OF_DAY, 10); set(Calendar.MINUTE, 5)
        }.timeInMillis / 1000
        assertEquals("昨天 10:05", XTimeUtil.getDescriptionTimeFromTimestamp(yesterday))
        assertEquals("昨天", XTimeUtil.getTimeStringForDayFromTimestamp(yesterday))

        // A date in an earlier year shows the full year, then month and day without leading zeros,
        // then the time.
        assertEquals("2019年3月1日 09:30", XTimeUtil.getDescriptionTimeFromTimestamp(secondsOf(2019, 3, 1, 9, 30)))
    }

    @Test
    fun dayComparisons() {
        val today = Calendar.getInstance()
        val tomorrow = (today.clone() as Calendar).apply { add(Calendar.DAY_OF_YEAR, 1) }
        // tomorrow is today plus one day of the year, checked in both directions, and the day
        // count between them is 1.
        assertTrue(XTimeUtil.isTomorrowDay(today, tomorrow))
        assertTrue(XTimeUtil.isYesterDay(tomorrow, today))
        assertFalse(XTimeUtil.isSameDay(today, tomorrow))
        assertEquals(1, XTimeUtil.getDayMinusCount(today, tomorrow))

        // the same day of another year is another day
        val millis = secondsOf(2020, 6, 1, 8, 0) * 1000
        // 08:00 and 09:00 on the same date count as one day.
        assertTrue(XTimeUtil.isSameDay(millis, millis + 60 * 60 * 1000))
        assertFalse(XTimeUtil.isSameDay(millis, secondsOf(2021, 6, 1, 8, 0) * 1000))
    }
}
