package com.cytevan.community.activitys

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.ViewPager
import com.cytevan.community.R
import com.cytevan.core.support.adapter.MJBFragmentPagerAdapter
import com.cytevan.testing.LocalApiServer
import com.cytevan.testing.LocalApiServer.Companion.layOut
import com.cytevan.testing.LocalApiServer.Companion.texts
import com.cytevan.testing.LocalApiServer.Companion.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.TimeUnit

/**
 * The opus feed (美图, opened from the home page): the tabs and the shape / colour filters over
 * the first tab's recommended opuses; a tap on another tab's title shows that tab's opuses.
 */
@RunWith(RobolectricTestRunner::class)
class FeedActivityTest {

    private fun opus(i: Int) = """{"opus":${share(i)}}"""
    private fun share(i: Int) = """{"share_id":"s$i","content":"作品$i","praise_count":$i,
        "user":{"uid":"u$i","nickname":"作者$i","avatar":{"m":{"url":""}}},
        "cover":{"l":{"url":"/s$i.jpg","width":600,"height":800},"m":{"url":"/s$i.jpg","width":300,"height":400}}}"""

    @get:Rule
    val api = LocalApiServer { path, request ->
        when {
            path.endsWith("/home_opuses.json") -> """{"error_code":0,"data":[${opus(1)},${opus(2)}]}"""
            // the hottest / newest tabs' lists; none of the made-up opuses matches a keyword
            path.endsWith("/v1/shares.json") && request.requestUrl!!.queryParameter("keyword") == null ->
                if (request.requestUrl!!.queryParameter("sortby") == "hotest") """{"error_code":0,"data":{"list":[${share(3)},${share(4)}]}}"""
                else """{"error_code":0,"data":{"list":[${share(5)},${share(6)}]}}"""
            else -> """{"error_code":20101,"error_description":"没有数据"}"""
        }
    }

    private fun top(v: View) = IntArray(2).also { v.getLocationInWindow(it) }[1]
    private fun bottom(v: View) = top(v) + v.height

    @Test
    fun theFeedShowsTheRecommendedOpusesUnderItsTabs() {
        val page = Robolectric.buildActivity(FeedActivity::class.java).setup().get().window.decorView
        waitFor { layOut(page); texts(page).contains("作者2") }
        assertTrue(texts(page).toString(), texts(page).containsAll(listOf("小编推荐", "最热", "美甲美足", "颜色", "作者1", "作者2")))
        // the tab pages start below the tabs and the filters
        assertTrue(top(page.findViewById(R.id.vp_data)) >= bottom(page.findViewById(R.id.ll_select_main)))
    }

    @Test
    fun aTapOnTheHottestTitleShowsTheHottestOpuses() {
        val page = Robolectric.buildActivity(FeedActivity::class.java).setup().get().window.decorView
        val pager = page.findViewById<ViewPager>(R.id.vp_data)
        val list = { tab: Int -> texts((pager.adapter as MJBFragmentPagerAdapter).getItem(tab).requireView()) }
        waitFor { layOut(page); list(0).contains("作者2") && list(1).contains("作者4") }
        val titles = page.findViewById<ViewGroup>(R.id.tpi_indicator)
        (0 until titles.childCount).map { titles.getChildAt(it) }.single { texts(it) == listOf("最热") }.performClick()
        // the page's requests after the tap, and their answers (none more for a second)
        while (api.server.takeRequest(1, TimeUnit.SECONDS) != null) shadowOf(Looper.getMainLooper()).idle()
        shadowOf(Looper.getMainLooper()).idle()
        layOut(page)
        assertEquals(1, pager.currentItem)
        assertTrue(list(1).toString(), list(1).containsAll(listOf("作者3", "作者4")) && !list(1).contains("作者5"))
    }
}
