/*
 * Exercises the switch's click toggling and its change listener, and the badge's attachment to a
 * target view and its visibility rules, on views built straight from the application context with
 * no activity.
 */
package com.cytevan.core.support.widgets

import android.content.Context
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The settings switch and the unread-count badge, as the screens use them. */
@RunWith(RobolectricTestRunner::class)
class SwitchButtonBadgeViewTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()

    @Test
    fun switchTogglesOnTapAndReportsEachChange() {
        val switch = SwitchButton(context)
        val reported = mutableListOf<Boolean>()
        switch.setOnCheckedChangeListener { _, checked -> reported += checked }
        switch.performClick()
        assertTrue(switch.isChecked)
        // Setting the value it already has reports nothing, so the list gets only the true from
        // the first tap and the false from the second.
        switch.setChecked(true)
        switch.performClick()
        assertEquals(listOf(true, false), reported)
    }

    @Test
    fun badgeSitsOnItsTargetAndHidesWithoutACount() {
        val row = LinearLayout(context)
        val icon = View(context)
        row.addView(icon)
        val badge = BadgeView(context)
        badge.setTargetView(icon)
        // The icon's place in the row now holds a frame with the icon and the badge over it.
        val frame = row.getChildAt(0) as FrameLayout
        assertSame(icon, frame.getChildAt(0))
        assertSame(badge, frame.getChildAt(1))

        badge.text = "3"
        assertEquals(View.VISIBLE, badge.visibility)
        // A count of "0" hides the badge before setHideOnNull has been touched.
        badge.text = "0"
        assertEquals(View.GONE, badge.visibility)
        // With hiding turned off, an empty text leaves visibility as it is. VISIBLE is set first
        // because the "0" had made the badge GONE.
        badge.setHideOnNull(false)
        badge.visibility = View.VISIBLE
        badge.text = ""
        assertEquals(View.VISIBLE, badge.visibility)
    }
}
