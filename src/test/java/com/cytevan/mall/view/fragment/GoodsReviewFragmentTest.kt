/*
 * Drives GoodsReviewFragment against LocalApiServer, which answers only the reviews path of goods
 * 7 and records the type parameter of each request. The fragment's first load must turn the two
 * counts into two tabs in awlLable. Clicking the second tab must select it and send a second
 * request with that tab's param.
 */
package com.cytevan.mall.view.fragment

import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.cytevan.core.business_center.widgets.AutoWrapLayout
import com.cytevan.mall.R
import com.cytevan.testing.LocalApiServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import java.util.concurrent.ConcurrentLinkedQueue

/**
 * The goods detail's review tab: the review counts come as filter tabs above the reviews; a tab
 * reloads the reviews of its kind.
 */
@RunWith(RobolectricTestRunner::class)
class GoodsReviewFragmentTest {

    /** The kind (type) of each reviews request. */
    private val kinds = ConcurrentLinkedQueue<String>()

    @get:Rule
    val api = LocalApiServer { path, request ->
        if (path.endsWith("/mall/catalog/goods/7/reviews.json")) {
            // The answer is the same for every type, so the test tells the requests apart only by
            // this recorded order.
            kinds.add(request.requestUrl!!.queryParameter("type")!!)
            """{"error_code":0,"data":{"satisfaction":"98.6","counts":[{"text":"全部(3)","param":"all"},
               {"text":"有图(1)","param":"image"}],"reviews":[]}}"""
        } else null
    }

    @Test
    fun theReviewCountsShowAsTabsAndATabFiltersTheReviews() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val fragment = GoodsReviewFragment.newInstance("7")
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        val tabs = fragment.requireView().findViewById<AutoWrapLayout>(R.id.awlLable)
        // The fragment's request is asynchronous, so the test waits on the tab count before it
        // reads the tabs.
        LocalApiServer.waitFor { tabs.childCount == 2 }

        assertEquals(listOf("全部(3)", "有图(1)"), (0 until tabs.childCount).map { (tabs.getChildAt(it) as TextView).text.toString() })
        tabs.getChildAt(1).performClick()
        LocalApiServer.waitFor { kinds.size == 2 }
        assertTrue(tabs.getChildAt(1).isSelected)
        // all comes from the first load and image from the click, in that order.
        assertEquals(listOf("all", "image"), kinds.toList())
    }
}
