/*
 * Builds a small pull-to-refresh list around a text-row adapter and drives it with scripted drags,
 * scrolls and clicks, recording which listener calls arrive. list() wires the flags, mode, adapter
 * and IXListViewListener, then lays the view out at 480 × 800 so touch coordinates land inside it.
 * drag() replays one gesture and drains the main looper, so release handling has run before the
 * asserts. JUnit makes a new instance for each test, so calls and clicks start empty, and every
 * list made within one test writes into the same two lists. A second pull while a refresh is
 * running is ignored until onRefreshComplete.
 */
package com.cytevan.core.support.widgets.pulltorefresh

import android.content.Context
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.cytevan.core.support.R
import com.cytevan.core.support.adapter.SimpleRecyclerAdapter
import com.cytevan.core.support.widgets.pulltorefresh.lib.PullToRefreshBase
import com.cytevan.core.support.widgets.pulltorefresh.lib.extras.IXListViewListener
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The pull-to-refresh list as the app's screens drive it: flags, listener, onRefreshComplete. */
@RunWith(RobolectricTestRunner::class)
class PullToRefreshRecyclerViewTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()
    private val calls = mutableListOf<String>()
    private val clicks = mutableListOf<Int>()

    /**
     * manager defaults to a vertical linear layout; the grid test passes its own to check header
     * span sizes.
     */
    private fun list(rows: Int, refresh: Boolean, loadMore: Boolean, mode: PullToRefreshBase.Mode,
                     manager: RecyclerView.LayoutManager = LinearLayoutManager(context)): PullToRefreshRecyclerView {
        // Rows hold the texts "row 0" up to "row rows-1", so a row's text gives its data position.
        val adapter = object : SimpleRecyclerAdapter<String>(context, MutableList(rows) { "row $it" }, R.layout.wheeladapter_item) {
            override fun convert(view: View, item: String, position: Int) {
                (view as TextView).text = item
            }
        }
        // Records the data position the adapter reports, which the header test compares with the
        // inner adapter position.
        adapter.setOnItemClickListener { _, position -> clicks += position }
        return PullToRefreshRecyclerView(context).apply {
            setLayoutManager(manager)
            setPullRefreshLoadEnable(refresh, loadMore, mode)
            setAdapter(adapter)
            setOnXListViewListener(object : IXListViewListener {
                override fun onRefresh() { calls += "refresh" }
                override fun onLoadMore() { calls += "loadMore" }
            })
            // Sized here so drag coordinates fall inside the view and the rows are laid out.
            layOut(this)
        }
    }

    /**
     * A full measure and layout at 480 × 800. The scroll test calls it again after scrolling,
     * before it reads the ready check.
     */
    private fun layOut(view: View) {
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY))
        view.layout(0, 0, 480, 800)
    }

    /** A finger put down at fromY, moved in steps to toY (and in one move on to backY) and lifted. */
    private fun drag(view: View, fromY: Float, toY: Float, backY: Float = toY) {
        // All events share this down time, which ties them into one gesture.
        val down = SystemClock.uptimeMillis()
        fun send(action: Int, y: Float) {
            // Every event touches x 240, the middle of the 480 px width, and is recycled once
            // dispatched.
            val event = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, 240f, y, 0)
            view.dispatchTouchEvent(event)
            event.recycle()
        }
        send(MotionEvent.ACTION_DOWN, fromY)
        // Ten equal steps; from 100 to 500 they go 140, 180, … 500.
        for (step in 1..10) send(MotionEvent.ACTION_MOVE, fromY + (toY - fromY) * step / 10)
        // A single jump to backY, so the up is sent at backY rather than toY.
        if (backY != toY) send(MotionEvent.ACTION_MOVE, backY)
        send(MotionEvent.ACTION_UP, backY)
        // Runs what the release posted, such as the listener call or the scroll back.
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun pullingDownRefreshesAndPullingUpLoadsMore() {
        val list = list(3, refresh = true, loadMore = true, mode = PullToRefreshBase.Mode.BOTH)
        // A 400 px pull down on a three-row list, which is at its start.
        drag(list, 100f, 500f)
        assertEquals(listOf("refresh"), calls)
        assertTrue(list.isRefreshing)
        // Busy until the screen says its data came.
        drag(list, 100f, 500f)
        assertEquals(listOf("refresh"), calls)

        list.onRefreshComplete()
        assertFalse(list.isRefreshing)
        // A 500 px pull upward; with the refresh finished, it now asks to load more.
        drag(list, 700f, 200f)
        assertEquals(listOf("refresh", "loadMore"), calls)

        // A short pull goes back without asking.
        list.onRefreshComplete()
        // Only 40 px, against the 400 px that did refresh. scrollY 0 shows the view has been
        // scrolled back once the looper ran.
        drag(list, 100f, 140f)
        assertEquals(2, calls.size)
        assertEquals(0, list.scrollY)
    }

    @Test
    fun aPullTakenBackInOneMoveBeforeLiftingRefreshesNothing() {
        val list = list(3, refresh = true, loadMore = true, mode = PullToRefreshBase.Mode.BOTH)
        // The drag ends where it began, so the up comes at zero pull distance.
        drag(list, 100f, 500f, backY = 100f)
        assertEquals(emptyList<String>(), calls)
        assertFalse(list.isRefreshing)
    }

    @Test
    fun flagsAndModeDecideWhichWayAPullWorks() {
        // With both flags off, neither direction fires, even in mode BOTH.
        val none = list(3, refresh = false, loadMore = false, mode = PullToRefreshBase.Mode.BOTH)
        drag(none, 100f, 500f)
        drag(none, 700f, 200f)
        // PULL_FROM_START with load-more off ignores an upward pull.
        val startOnly = list(3, refresh = true, loadMore = false, mode = PullToRefreshBase.Mode.PULL_FROM_START)
        drag(startOnly, 700f, 200f)
        // PULL_FROM_END ignores a downward pull even with refresh enabled, but still loads more on
        // an upward one.
        val endMode = list(3, refresh = true, loadMore = true, mode = PullToRefreshBase.Mode.PULL_FROM_END)
        drag(endMode, 100f, 500f)
        // All three lists write into the one calls list, so it stays empty until endMode's upward
        // pull.
        assertEquals(emptyList<String>(), calls)
        drag(endMode, 700f, 200f)
        assertEquals(listOf("loadMore"), calls)
    }

    @Test
    fun reachingTheLastRowLoadsMoreUnlessTurnedOff() {
        // Sixty rows overflow the 800 px height, so the list can scroll.
        val list = list(60, refresh = true, loadMore = true, mode = PullToRefreshBase.Mode.BOTH)
        // Not at the top: a downward drag scrolls the list, it does not refresh.
        list.refreshableView.scrollBy(0, 200)
        // Laid out again after the scroll, before the ready-for-pull check is read.
        layOut(list)
        assertFalse(list.isReadyForPullStart)
        // Scrolls far past the end, so the list stops at its last row; reaching it calls loadMore
        // with no drag at all.
        list.refreshableView.scrollBy(0, 100_000)
        assertEquals(listOf("loadMore"), calls)

        // Clears the loading state first, so a missing second call comes from the removed listener
        // and not from the list still being busy.
        list.onRefreshComplete()
        list.setOnLastItemVisibleListener(null)
        // Moves back from the end, so the next scroll reaches the last row again.
        list.refreshableView.scrollBy(0, -400)
        list.refreshableView.scrollBy(0, 100_000)
        assertEquals(listOf("loadMore"), calls)
    }

    @Test
    fun headerAndFooterViewsFrameTheRowsAndRowClicksGiveAdapterPositions() {
        val list = list(3, refresh = false, loadMore = false, mode = PullToRefreshBase.Mode.DISABLED)
        val header = TextView(context).apply { text = "header" }
        val footer = TextView(context).apply { text = "footer" }
        // The header and footer become extra items of the inner RecyclerView, placed around the
        // adapter's rows.
        list.addHeaderView(header)
        list.addFooterView(footer)
        layOut(list)
        val rv = list.refreshableView
        // 3 rows + header + footer = 5 in the inner adapter, while list.adapter still reports the
        // 3 rows it was given.
        assertEquals(5, rv.adapter!!.itemCount)
        assertEquals(3, list.adapter!!.itemCount)
        assertTrue(rv.getChildAt(0) === header)
        assertTrue(rv.getChildAt(4) === footer)
        // Adapter position 2 is the second data row: minus one for the header gives row 1, which
        // the click listener reports.
        rv.findViewHolderForAdapterPosition(2)!!.itemView.performClick()
        assertEquals("row 1", (rv.findViewHolderForAdapterPosition(2)!!.itemView as TextView).text)
        assertEquals(listOf(1), clicks)
    }

    @Test
    fun inAGridWithoutItsOwnSpansTheHeaderTakesTheWholeRow() {
        // Three spans; the default lookup of GridLayoutManager would give every item a span of 1.
        val grid = GridLayoutManager(context, 3)
        val list = list(3, refresh = false, loadMore = false, mode = PullToRefreshBase.Mode.DISABLED, manager = grid)
        list.addHeaderView(TextView(context))
        // Position 0 is the header and spans all 3; position 1 is the first data row with a single
        // span.
        assertEquals(3, grid.spanSizeLookup.getSpanSize(0))
        assertEquals(1, grid.spanSizeLookup.getSpanSize(1))
    }
}
