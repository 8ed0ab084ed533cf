/*
 * Starts a local HttpServer whose resource-slot answer, for a query with child_page, holds two
 * children: one with a route and one with a url. The test adds MallIndexFragment to a bare
 * FragmentActivity and polls the main looper until the vp_mall adapter has three pages. It then
 * checks the indicator titles, the fragment type behind each tab by tag, and that the home slot
 * request carried code=mall_home.
 */
package com.cytevan.mall.fragment

import android.app.Application
import android.os.Looper
import androidx.fragment.app.FragmentActivity
import androidx.test.core.app.ApplicationProvider
import androidx.viewpager.widget.ViewPager
import com.cytevan.core.support.utils.helper.AppContextHelper
import com.cytevan.mall.R
import com.cytevan.mall.view.fragment.MallRecommendTabFragment
import com.cytevan.mall.view.fragment.WebFragment
import com.cytevan.testing.LocalApi
import com.flyco.tablayout.SlidingTabLayout
import com.sun.net.httpserver.HttpServer
import java.util.concurrent.ConcurrentLinkedQueue
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The mall home (tab 2 of the main screen) against a local server that stands in for the API: its
 * top tabs come from the resource slot's child pages, after the fixed "精选" page.
 */
@RunWith(RobolectricTestRunner::class)
class MallIndexFragmentTest {

    private lateinit var server: HttpServer
    private val requests = ConcurrentLinkedQueue<String>()

    @Before
    fun setUp() {
        AppContextHelper.init(ApplicationProvider.getApplicationContext<Application>())
        server = HttpServer.create(LocalApi.address, 0)
        server.createContext("/") { exchange ->
            val path = exchange.requestURI.path
            // A missing query becomes empty, so the contains checks below never meet null.
            val query = exchange.requestURI.query ?: ""
            requests.add("$path?$query")
            val body = when {
                // Only a slot request asking for child pages gets the children; any other slot
                // request falls to the empty data object.
                path.endsWith("common/resource-slot/resource-slot.json") && query.contains("child_page") ->
                    """{"error_code":0,"data":{"id":1,"children":[
                        {"id":11,"title":"美甲工具","extra":{"route":"lorroro://sub_category?id=11"}},
                        {"id":12,"title":"年货节","extra":{"url":"http://127.0.0.1:1/festival"}}]}}"""
                path.endsWith("tip.json") -> """{"error_code":0,"data":{"list":[]}}"""
                else -> """{"error_code":0,"data":{}}"""
            }
            // The content length counts UTF-8 bytes, so the Chinese titles are sized correctly.
            val bytes = body.toByteArray()
            exchange.responseHeaders.add("Content-Type", "application/json")
            exchange.sendResponseHeaders(200, bytes.size.toLong())
            exchange.responseBody.use { it.write(bytes) }
        }
        server.start()
        LocalApi.point()
    }

    @After
    fun tearDown() {
        // Stops at once, without waiting for open exchanges.
        server.stop(0)
    }

    /**
     * Polls for up to 10 s, idling the main looper between checks; a timeout returns quietly and
     * leaves the assertions to fail.
     */
    private fun waitFor(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    @Test
    fun theTopTabsComeFromTheServersChildPagesAfterTheFixedChoicePage() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val fragment = MallIndexFragment.newInstance()
        // commitNow attaches the fragment synchronously, so requireView works right after it.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()

        val pager = fragment.requireView().findViewById<ViewPager>(R.id.vp_mall)
        // Three pages: the fixed 精选 page plus the two server children.
        waitFor { (pager.adapter?.count ?: 0) == 3 }

        assertEquals(3, pager.adapter!!.count)
        val indicator = fragment.requireView().findViewById<SlidingTabLayout>(R.id.indicator)
        assertEquals(listOf("精选", "美甲工具", "年货节"), (0 until indicator.tabCount).map { indicator.getTitleView(it).text.toString() })
        // Idles again so the pager's page fragments are added before they are looked up.
        shadowOf(Looper.getMainLooper()).idle()
        // Page 0 is the recommend page, a tab with a url is a web page, the others list goods.
        val children = fragment.childFragmentManager
        // Each page fragment is found by its tab title used as the tag.
        assertTrue(children.findFragmentByTag("精选") is MallRecommendTabFragment)
        assertTrue(children.findFragmentByTag("年货节") is WebFragment)
        assertTrue(children.findFragmentByTag("美甲工具") is GoodsSearchFragment)
        // The slot request must name the mall_home code in its query.
        assertTrue(requests.any { it.contains("common/resource-slot/resource-slot.json") && it.contains("code=mall_home") })
    }
}
