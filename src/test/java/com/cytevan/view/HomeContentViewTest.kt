/*
 * A LocalApiServer rule answers each "/api/0" request with two shares whose ids are the request's
 * sort plus page number plus "a" or "b", and fails the first request for page 2. The test reaches
 * the tab's HomeContentView through MainNewFragment's "contentPage" field. It counts finished
 * page-2 requests with a Volley listener, so the second load-more is issued only after the failed
 * one has completed. The final item order shows that page 2 was asked for again rather than
 * skipped.
 */
package com.cytevan.view

import com.android.volley.RequestQueue
import com.cytevan.activity.HomeActivity
import com.cytevan.testing.LocalApiServer
import com.cytevan.util.RequestManager
import java.util.concurrent.atomic.AtomicInteger
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.util.ReflectionHelpers

/**
 * The legacy home's 最新 tab against a local server: a load-more that fails asks for the same page
 * again at the next load-more.
 */
@RunWith(RobolectricTestRunner::class)
class HomeContentViewTest {

    @Volatile
    private var failPage2 = true

    /**
     * Every id-bearing field of the share is set to the given id, so the asserted names show which
     * sort and page answered.
     */
    private fun share(id: String) = """{"is_owner":false,"share_id":"$id","content":"$id","topic_id":"0","topic_status":0,
        "topic_wants":0,"collect_count":0,"share_count":0,"comment_count":0,"collected":false,"tags":[],"time":"",
        "user":{"user_name":"小美","avatar":"","identity":1,"uid":"u1"},"images":[{"url":"","width_2":1,"height_2":1}],
        "images_small":[{"url":"","width_2":1,"height_2":1}]}"""

    @get:Rule
    val api = LocalApiServer { path, request ->
        val page = request.requestUrl!!.queryParameter("page_no")
        val id = request.requestUrl!!.queryParameter("sort") + page
        // A null answer is the handler's way of giving no body, both for other paths and for the
        // one failing page.
        when {
            path != "/api/0" -> null
            // Only the first page-2 request fails, because it clears the flag before returning
            // null; the retry gets "new2a" and "new2b".
            page == "2" && failPage2 -> { failPage2 = false; null }
            else -> """{"data":{"result":{"data":[${share(id + "a")},${share(id + "b")}]}}}"""
        }
    }

    @Test
    fun aFailedLoadMoreAsksForTheSamePageAgain() {
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        val newest = ReflectionHelpers.getField<HomeContentView>(
            home.supportFragmentManager.fragments.filterIsInstance<MainNewFragment>().single(), "contentPage")
        val finished = AtomicInteger()
        // The listener counts a request when it finishes, failed or not, so it counts the failed
        // page-2 request.
        RequestManager.getInstance(home).requestQueue.addRequestFinishedListener(
            RequestQueue.RequestFinishedListener<Any> { if (it.url.contains("page_no=2")) finished.incrementAndGet() })
        LocalApiServer.waitFor { newest.items.size == 2 }

        newest.onLoadMore()
        // the failed page's error has reached the list
        LocalApiServer.waitFor { finished.get() == 1 }
        newest.onLoadMore()
        LocalApiServer.waitFor { newest.items.size == 4 }

        // "new" is the sort the tab sends; page 1 followed by page 2 with nothing in between means
        // the failed load-more did not advance the page number.
        assertEquals(listOf("new1a", "new1b", "new2a", "new2b"), newest.items.map { it.author })
    }
}
