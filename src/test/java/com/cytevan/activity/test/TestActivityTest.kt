/*
 * Builds the test page, finds its buttons by binding the list's rows by hand, and clicks them. One
 * button must start ViewActivity, whose indicator is then checked; another toggles the page's ball
 * view. The button helper creates and binds a holder for every position into a detached parent
 * instead of laying out the list, so it finds a button whatever the list's height.
 */
package com.cytevan.activity.test

import android.app.Application
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.cytevan.activity.R
import com.cytevan.core.business_center.widgets.MallBallView
import com.cytevan.core.support.utils.helper.AppContextHelper
import com.cytevan.core.support.widgets.pulltorefresh.PullToRefreshRecyclerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The admins' test page: each listed button hands its click to its TestButtonInterface. The
 * custom-widget button opens ViewActivity (its indicator shows the tabs); the guide-ball button
 * shows the page's ball, and a second tap hides it.
 */
@RunWith(RobolectricTestRunner::class)
class TestActivityTest {

    /**
     * Each test initialises the context helper before the page is built.
     */
    @Before
    fun setUp() = AppContextHelper.init(ApplicationProvider.getApplicationContext<Application>())

    /** Binds each row of the page's list through its adapter and returns the button titled [title]. */
    @Suppress("UNCHECKED_CAST")
    private fun button(page: TestActivity, title: String): Button {
        // The adapter is cast to accept any holder type so that createViewHolder and
        // bindViewHolder can be called generically; the unchecked cast is suppressed above.
        val list = page.findViewById<PullToRefreshRecyclerView>(R.id.list)
        val adapter = list.adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>
        // Only a parent to inflate rows against; nothing is added to it.
        val parent = FrameLayout(page)
        val titles = mutableListOf<String>()
        for (i in 0 until adapter.itemCount) {
            val holder = adapter.createViewHolder(parent, adapter.getItemViewType(i))
            adapter.bindViewHolder(holder, i)
            // Rows whose view is not a Button are skipped and left out of the failure message.
            val b = holder.itemView as? Button ?: continue
            if (b.text.toString() == title) return b
            titles.add(b.text.toString())
        }
        // The message lists every title seen, so a renamed button shows up in it.
        throw AssertionError("no button '$title' in $titles")
    }

    @Test
    fun theCustomWidgetButtonOpensViewActivityWithItsTabs() {
        val page = Robolectric.buildActivity(TestActivity::class.java).setup().get()
        button(page, "自定义控件测试").performClick()
        val next = shadowOf(page).nextStartedActivity
        assertEquals(ViewActivity::class.java.name, next.component!!.className)
        val screen = Robolectric.buildActivity(ViewActivity::class.java, next).setup().get()
        assertNotNull(screen.clickSelectIndicatorView)
        // The indicator's first child is a RadioGroup of four tabs, with the first one checked on
        // opening.
        val group = screen.clickSelectIndicatorView.getChildAt(0) as RadioGroup
        assertEquals(4, group.childCount)
        assertTrue((group.getChildAt(0) as RadioButton).isChecked)
    }

    @Test
    fun theGuideBallButtonShowsAndHidesTheBall() {
        val page = Robolectric.buildActivity(TestActivity::class.java).setup().get()
        val ball = page.findViewById<MallBallView>(R.id.ball)
        val toggle = button(page, "导购小球")
        // Both taps go to the same bound button. Each tap must flip the ball's isDisplay flag and
        // its visibility together.
        toggle.performClick()
        assertTrue(ball.isDisplay)
        assertEquals(View.VISIBLE, ball.visibility)
        toggle.performClick()
        assertFalse(ball.isDisplay)
        assertEquals(View.GONE, ball.visibility)
    }
}
