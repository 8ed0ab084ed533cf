/*
 * Drives a WheelView filled by SingleWheelAdapter with synthetic touch events, then checks the
 * selected index and the changing callbacks. The wheel is laid out in an activity, dragged up by
 * one row height and released. The looper then advances one second so the scroll can finish. The
 * expected outcome is index 1 and exactly one change, from 0 to 1.
 */
package com.cytevan.core.support.adapter

import android.app.Activity
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.ViewGroup
import kankan.wheel.widget.WheelView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** A wheel filled by the app's SingleWheelAdapter: dragging it by a row chooses the next value and reports it. */
@RunWith(RobolectricTestRunner::class)
class SingleWheelAdapterTest {

    @Test
    fun dragByOneRowChoosesTheNextValue() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val values = listOf("周一", "周二", "周三", "周四")
        val wheel = WheelView(activity)
        wheel.setViewAdapter(SingleWheelAdapter(activity, values))
        val changes = mutableListOf<Pair<Int, Int>>()
        // Each reported (old, new) pair is recorded; the expected list holds exactly one, so any
        // extra change reported on the way fails the test.
        wheel.addChangingListener { _, old, new -> changes += old to new }
        activity.setContentView(wheel, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        // Idling runs the layout, so height and width are known before the row size is computed.
        shadowOf(Looper.getMainLooper()).idle()

        // the wheel shows five rows of the adapter's item layout; drag up by one row, hold, let go
        val row = wheel.height / 5
        // With the touch at the horizontal middle and starting at the vertical middle, a wheel 500
        // px high gives row = 100.
        val x = wheel.width / 2f
        val top = wheel.height / 2f
        // All events share start as their down time, and each event time is an offset from it.
        val start = SystemClock.uptimeMillis()
        fun touch(action: Int, y: Float, at: Long) =
            wheel.dispatchTouchEvent(MotionEvent.obtain(start, start + at, action, x, y, 0))
        touch(MotionEvent.ACTION_DOWN, top, 0)
        // There are four moves of a quarter row each, 40 ms apart; with row = 100, y goes to
        // top-25, top-50, top-75 and top-100.
        for (step in 1..4) touch(MotionEvent.ACTION_MOVE, top - row * step / 4f, step * 40L)
        // The final y is repeated at 500 ms, and the release follows 10 ms later at the same spot.
        touch(MotionEvent.ACTION_MOVE, top - row, 500)
        touch(MotionEvent.ACTION_UP, top - row, 510)
        // The paused looper clock moves ahead one second, so the wheel's posted scroll steps run
        // to the end.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))

        // Index 1 of values is "周二".
        assertEquals("周二", values[wheel.currentItem])
        assertEquals(listOf(0 to 1), changes)
    }
}
