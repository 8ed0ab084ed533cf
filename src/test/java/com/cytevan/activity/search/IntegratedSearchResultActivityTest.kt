/*
 * Opens the integrated results page for a keyword under the course filter, waits until its list
 * fills from SearchServer, then checks the request the page sent and the rows it bound. setUp
 * initialises the context helper and the SDKs before the server starts and points the API at
 * itself. tearDown stops the server.
 */
package com.cytevan.activity.search

import android.app.Application
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.cytevan.activity.R
import com.cytevan.core.support.utils.helper.AppContextHelper
import com.cytevan.utils.SdkManager
import java.time.Duration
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
 * The integrated results page against a local search API: the course search (教程 in the search
 * page) asks the server for its keyword and course types and lists the slices that have items.
 */
@RunWith(RobolectricTestRunner::class)
class IntegratedSearchResultActivityTest {

    /**
     * Records each request as a decoded path-and-query string in requests, which the test
     * searches.
     */
    private val server = SearchServer()

    @Before
    fun setUp() {
        AppContextHelper.init(ApplicationProvider.getApplicationContext<Application>())
        SdkManager.initSdkInFirstActivity()
        server.start()
    }

    @After
    fun tearDown() = server.stop()

    /**
     * Polls until done() holds or 10 s pass, letting the main looper run 50 ms of posted work per
     * pass. On timeout it returns quietly, so the assertions after it report the failure.
     */
    private fun waitFor(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(10)
        }
    }

    @Test
    fun theKeywordGoesToTheServerAndTheSlicesWithItemsAreShown() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        val intent = Intent(app, IntegratedSearchResultActivity::class.java)
            .putExtra(IntegratedSearchResultActivity.KEY_WORD_EXTRA, "甲油胶")
            .putExtra(IntegratedSearchResultActivity.FILTER_TYPE_EXTRA, IntegratedSearchResultActivity.COURSE_SEARCH_FILTER_TYPE)
        val page = Robolectric.buildActivity(IntegratedSearchResultActivity::class.java, intent).setup().get()
        val list = page.findViewById<RecyclerView>(R.id.rvSearch)
        // The adapter can still be null before the page attaches it, hence the 0 fallback.
        waitFor { (list.adapter?.itemCount ?: 0) > 0 }
        // single fails if the page asked for the slices more than once or not at all.
        val request = server.requests.single { it.contains("search_slices.json") }
        // The server URL-decoded the query, so the Chinese keyword and the comma-separated list
        // compare as plain text. The course filter sends three course types.
        assertTrue(request, request.contains("keyword=甲油胶") && request.contains("types=normal_course,online_course,tie_course"))
        // opus, goods and posts; the empty users slice is left out
        assertEquals(3, list.adapter!!.itemCount)
        assertEquals(View.GONE, page.findViewById<View>(R.id.gEmptyView).visibility)
        // rows bound: each type's row names its total and the keyword
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 720, 5000)
        // The footer uses the opus slice's total of 12, not the two items it lists.
        assertEquals("查看全部12张\"甲油胶\"美图", page.findViewById<TextView>(R.id.tv_opus_more).text.toString())
        assertEquals("查看全部1个\"甲油胶\"帖子", page.findViewById<TextView>(R.id.tv_topic_more).text.toString())
    }
}
