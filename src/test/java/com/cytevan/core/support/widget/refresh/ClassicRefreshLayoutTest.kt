/*
 * Drives the layout from the collected-articles screen with synthetic touch streams and checks
 * both the lambdas given to setEnableRefreshAndLoadMore and the currentState it reports. Each pull
 * sends a down, ten evenly spaced moves, a held final move and an up, then lets the main looper
 * run a second of posted work so the release can settle. The test closes each Refreshing or
 * Loading state before it starts the next pull. It then reads None after two more seconds of
 * looper time.
 */
package com.cytevan.core.support.widget.refresh

import android.app.Activity
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import com.cytevan.activity.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** The app's ClassicRefreshLayout in one of its layouts: a pull down refreshes, a pull up loads more, finishing settles it. */
@RunWith(RobolectricTestRunner::class)
class ClassicRefreshLayoutTest {

    /**
     * Sends one gesture from [from], moved by [by] pixels (a negative value pulls up), along the
     * horizontal middle of the layout.
     */
    private fun pull(layout: ClassicRefreshLayout, from: Float, by: Float) {
        // Every event shares this down time, which ties the events into one gesture.
        val start = SystemClock.uptimeMillis()
        val x = layout.width / 2f
        fun touch(action: Int, y: Float, at: Long) =
            layout.dispatchTouchEvent(MotionEvent.obtain(start, start + at, action, x, y, 0))
        touch(MotionEvent.ACTION_DOWN, from, 0)
        // Ten equal steps 30 ms apart. For example, on an 800 px layout pulled from 200 by 400,
        // the moves go 240, 280, … 600.
        for (step in 1..10) touch(MotionEvent.ACTION_MOVE, from + by * step / 10, step * 30L)
        // Repeats the end point at 700 ms, after the tenth move at 300 ms, so the finger holds
        // still at full distance before the up at 710 ms.
        touch(MotionEvent.ACTION_MOVE, from + by, 700)
        touch(MotionEvent.ACTION_UP, from + by, 710)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
    }

    @Test
    fun pullDownRefreshesAndPullUpLoadsMore() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        activity.setContentView(R.layout.fragment_article_collected)
        // Runs the layout passes queued by setContentView, so width and height are set before the
        // pulls are worked out from them.
        shadowOf(Looper.getMainLooper()).idle()
        val layout = activity.findViewById<ClassicRefreshLayout>(R.id.refreshLayout)
        var refreshes = 0
        var loads = 0
        layout.setEnableRefreshAndLoadMore({ refreshes++ }, { loads++ })

        // Starts a quarter of the way down and drags half the height downward.
        pull(layout, layout.height / 4f, layout.height / 2f)
        assertEquals(1, refreshes)
        assertTrue(layout.currentState is Refreshing)
        layout.finishRefreshState()
        // Gives the close two seconds of looper time before the state is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertTrue(layout.currentState is None)

        // Starts three quarters of the way down and drags half the height upward, the mirror of
        // the refresh pull.
        pull(layout, layout.height * 3 / 4f, -layout.height / 2f)
        assertEquals(1, loads)
        assertTrue(layout.currentState is Loading)
        layout.finishLoadMoreWithNoMoreDataState()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertTrue(layout.currentState is None)
        // with no more data, pulling up again loads nothing
        pull(layout, layout.height * 3 / 4f, -layout.height / 2f)
        assertEquals(1, loads)
        assertEquals(1, refreshes)
    }
}
