/*
 * Runs OpusIndexFragment inside a bare FragmentActivity under Robolectric. The fragment talks to a
 * MockWebServer whose dispatcher picks a reply by path suffix and records every requested path.
 * setUp points Config.STATIC_API_HOST at that server and drops the cached static services, so the
 * fragment's next requests go there. tearDown restores the host and drops them again. Replies
 * arrive off the main thread, so each test polls with waitFor, which idles the main looper between
 * checks, before it asserts on the pager, header, popup or started activity. navCode lets a test
 * make the nav request fail and later succeed.
 */
package com.cytevan.fragments

import android.app.Application
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import androidx.viewpager.widget.ViewPager
import com.cytevan.activity.R
import com.cytevan.activity.ShareSearchResultActivity
import com.cytevan.community.view.fragment.HotOpusSpecialFragment
import com.cytevan.community.view.fragment.OpusRecommendFragment
import com.cytevan.community.view.fragment.OpusSortFragment
import com.cytevan.core.business_center.data.net.StaticApi
import com.cytevan.core.business_center.data.repository.StaticDataSource
import com.cytevan.core.business_center.network.ServiceFactory
import com.cytevan.core.support.Config
import com.cytevan.core.support.adapter.MJBFragmentPagerAdapter
import com.cytevan.core.support.di.Provider
import com.cytevan.core.support.utils.helper.AppContextHelper
import com.cytevan.core.support.widgets.pulltorefresh.PullToRefreshRecyclerView
import com.cytevan.testing.LocalApi
import com.cytevan.testing.LocalApiServer.Companion.layOut
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.ConcurrentLinkedQueue

/**
 * Tab 3 (美图): the page list comes from the home top-nav of the API (a local server here), one
 * page for each nav item of a known type; the search hint, banner and live headline load beside it.
 */
@RunWith(RobolectricTestRunner::class)
class OpusIndexFragmentTest {

    /**
     * JUnit makes a new test instance for each test, so every test gets its own server, path queue
     * and navCode.
     */
    private val server = MockWebServer()
    /**
     * The dispatcher adds to this queue on the server's thread while the test thread reads it,
     * hence a concurrent queue. Tests search or count it to show which endpoints were called and
     * how often.
     */
    private val paths = ConcurrentLinkedQueue<String>()
    /**
     * Volatile because the dispatcher reads it on the server's thread while the test thread
     * changes it. Any value other than 200 makes the nav request answer with that bare status.
     */
    @Volatile private var navCode = 200

    /**
     * There are four nav items in server order. The tests expect the svideo_list item to get no
     * page, which leaves three pages: 推荐, 最新 and 专题.
     */
    private val nav = """{"error_code":0,"data":[
        {"id":"1","title":"推荐","type":"home_opuses","data":{}},
        {"id":"2","title":"最新","type":"opus_list","data":{"params":{"sortby":"created_at"}}},
        {"id":"3","title":"视频","type":"svideo_list","data":{}},
        {"id":"4","title":"专题","type":"special","data":{}}]}"""

    /**
     * Builds one feed entry whose share_id is "s" plus the index, so opus(1) gives s1, the id the
     * tap test expects the detail screen to receive.
     */
    private fun opus(i: Int) = """{"opus":{"share_id":"s$i","collect_count":$i,"user":{"uid":"u$i","nickname":"作者$i"},
        "cover":{"s":{"url":"http://127.0.0.1:1/$i.jpg"}}}}"""

    @Before
    fun setUp() {
        // Gives AppContextHelper the test application before the fragment or the data sources run.
        AppContextHelper.init(ApplicationProvider.getApplicationContext<Application>())
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                // Only the encoded path is matched, and query strings are not part of it, so any
                // parameters the fragment adds still reach the same branch.
                val path = request.requestUrl!!.encodedPath
                paths.add(path)
                val body = when {
                    path.endsWith("/home_top_nav.json") ->
                        if (navCode == 200) nav else return MockResponse().setResponseCode(navCode)
                    // The first test waits until the search field shows this opus_search_text.
                    path.endsWith("/online_parameters.json") -> """{"error_code":0,"data":{"opus_search_text":"搜一搜法式美甲","channel_conf":{}}}"""
                    // Returns three entries, opus(1) to opus(3); the recommend-page test waits for
                    // exactly three list items.
                    path.endsWith("/home_opuses.json") -> """{"error_code":0,"data":[${(1..3).joinToString(",") { opus(it) }}]}"""
                    // One banner, so the first test can wait for bv_banner to become visible.
                    path.endsWith("/ad.json") -> """{"error_code":0,"data":{"ratio":0.4,"banners":[{"image":"http://127.0.0.1:1/b.png","app_route":"lorroro://home_recommend"}]}}"""
                    else -> """{"error_code":0,"data":[]}"""
                }
                // Every successful branch shares this JSON response. The unmatched paths above get
                // a success code with an empty data list rather than an error.
                return MockResponse().setHeader("Content-Type", "application/json").setBody(body)
            }
        }
        // The server is started before LocalApi.baseUrl is read on the next line.
        LocalApi.start(server)
        // the nav and the search hint come from the static API host
        Config.STATIC_API_HOST = LocalApi.baseUrl
        // Without this step, static services made by an earlier test would keep their old host.
        resetStaticServices()
    }

    @After
    fun tearDown() {
        // Shuts down the server first, then puts back the host that was read when the instance was
        // built. It then clears the services again, so later tests build theirs against that host.
        server.shutdown()
        Config.STATIC_API_HOST = staticHost
        resetStaticServices()
    }

    /**
     * This initializer runs when the instance is constructed, before setUp overwrites
     * Config.STATIC_API_HOST, so it holds the host the test began with.
     */
    private val staticHost = Config.STATIC_API_HOST

    /** The static service and data source are made once and kept; earlier tests may have made them. */
    private fun resetStaticServices() {
        // Clears ServiceFactory first, then the Provider-held objects below.
        ServiceFactory.getInstance().clear()
        // getDeclaredField looks only at Provider itself, so instance must be declared there.
        // isAccessible lets the private field be written. Setting the field to null on both
        // factories drops what earlier tests made.
        val instance = Provider::class.java.getDeclaredField("instance").apply { isAccessible = true }
        listOf(StaticApi.Factory, StaticDataSource.Factory).forEach { instance.set(it, null) }
    }

    /**
     * Gives done at most 10 seconds. Each round idles the main looper and sleeps 10 ms, so
     * main-thread callbacks from network results get to run. It returns silently on timeout, so
     * each test still asserts afterwards. An already-true condition returns at once, with no idle.
     */
    private fun waitFor(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    /**
     * commitNow adds the fragment to the content view synchronously, so requireView works as soon
     * as this returns. The loads the fragment starts are still in flight at that point.
     */
    private fun start(): Pair<FragmentActivity, OpusIndexFragment> {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val fragment = OpusIndexFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        return activity to fragment
    }

    @Test
    fun theNavItemsOfKnownTypesBecomeThePagesAndTheHeaderFills() {
        val (_, fragment) = start()
        val root = fragment.requireView()
        val pager = root.findViewById<ViewPager>(R.id.vp_data)
        val search = root.findViewById<TextView>(R.id.tv_search)
        // The pager and the hint load from separate requests (nav and online parameters), so the
        // test waits for both.
        waitFor { pager.adapter != null && search.text.toString() == "搜一搜法式美甲" }

        // the svideo_list item has no page; the others keep the server's order
        val adapter = pager.adapter as MJBFragmentPagerAdapter
        // Four nav items minus the svideo_list one gives three pages.
        assertEquals(3, adapter.count)
        assertEquals(listOf("推荐", "最新", "专题"), (0 until adapter.count).map { adapter.getPageTitle(it).toString() })
        assertTrue(adapter.getItem(0) is OpusRecommendFragment)
        assertTrue(adapter.getItem(1) is OpusSortFragment)
        assertTrue(adapter.getItem(2) is HotOpusSpecialFragment)
        assertEquals("搜一搜法式美甲", search.text.toString())
        // The banner comes from its own ad.json request, so it needs its own wait.
        waitFor { root.findViewById<View>(R.id.bv_banner).visibility == View.VISIBLE }
        assertEquals(View.VISIBLE, root.findViewById<View>(R.id.bv_banner).visibility)
        // The recorded paths serve as the failure message. The full suffix checks that the nav is
        // asked for under /v3/app/opus/.
        assertTrue(paths.toString(), paths.any { it.endsWith("/v3/app/opus/home_top_nav.json") })
    }

    @Test
    fun aFailedNavLeavesNoPagesAndTheNextResumeAsksAgain() {
        // The first nav request will be answered with a 500.
        navCode = 500
        val (activity, fragment) = start()
        val pager = fragment.requireView().findViewById<ViewPager>(R.id.vp_data)
        // Waits only until the failing request has reached the server.
        waitFor { paths.count { it.endsWith("/home_top_nav.json") } >= 1 }
        // One more idle lets main-thread work queued by the failure run before the adapter is
        // checked.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(null, pager.adapter)

        navCode = 200
        // Calling onPause and then onResume directly stands in for a return to the page. The test
        // expects the resume to ask for the nav again, which is now answered with 200.
        fragment.onPause()
        fragment.onResume()
        waitFor { pager.adapter != null }
        assertEquals(3, pager.adapter!!.count)
        // At least two nav requests means the resume really asked again rather than reusing a
        // stored result.
        assertTrue(paths.count { it.endsWith("/home_top_nav.json") } >= 2)
        activity.finish()
    }

    @Test
    fun theRecommendPageListsTheOpusesOverThePageAndATapOpensOne() {
        val (activity, fragment) = start()
        val pager = fragment.requireView().findViewById<ViewPager>(R.id.vp_data)
        waitFor { pager.adapter != null }
        // The page's view is read below, so this relies on getItem(0) giving the fragment the
        // pager attached.
        val page = (pager.adapter as MJBFragmentPagerAdapter).getItem(0) as OpusRecommendFragment
        val list = page.scrollableView as PullToRefreshRecyclerView
        // Three items, one for each entry from home_opuses.json.
        waitFor { (list.refreshableView.adapter?.itemCount ?: 0) == 3 }
        // Heights are compared and a child is clicked below, so the window is laid out first.
        layOut(activity.window.decorView)

        // the grid is the content of the page's refresh layout and fills the page
        assertEquals(R.id.refreshLayout, (list.parent as View).id)
        assertEquals(page.requireView().height, list.height)
        // The first grid child is opus(1), so the opened detail should carry s1.
        list.refreshableView.getChildAt(0).performClick()
        val opened = shadowOf(activity).nextStartedActivity
        // The detail screen is started by an action string, not by a component class.
        assertEquals("SharesDetailActivity", opened.action)
        assertEquals("s1", opened.getStringExtra("id"))
    }

    @Test
    fun aPictureTagOfTheCategoriesOpensItsOpusSearch() {
        val (activity, fragment) = start()
        fragment.requireView().findViewById<View>(R.id.iv_classify).performClick()
        // Lets the click's posted work run so the popup is showing before it is read.
        shadowOf(Looper.getMainLooper()).idle()
        val popup = shadowOf(activity.application).latestPopupWindow
        assertTrue(popup.isShowing)
        val tags = popup.contentView.findViewById<RecyclerView>(R.id.rv_tags)
        // The tag list has no children to click until it has been laid out.
        layOut(tags)
        // the first of the six picture tags is 韩系
        tags.getChildAt(0).findViewById<View>(R.id.iv_tag).performClick()
        val opened = shadowOf(activity).nextStartedActivity
        assertEquals(ShareSearchResultActivity::class.java.name, opened.component!!.className)
        assertEquals("韩系", opened.getStringExtra("keyword"))
    }

    @Test
    fun aPublishedOpusShowsTheLatestPageThatIsReloaded() {
        val (_, fragment) = start()
        val pager = fragment.requireView().findViewById<ViewPager>(R.id.vp_data)
        waitFor { pager.adapter != null }

        // The test expects this request code with RESULT_OK to move the pager to index 1, the 最新
        // page.
        fragment.onActivityResult(231, android.app.Activity.RESULT_OK, null)
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(1, pager.currentItem)
    }
}
