/*
 * Runs the tutorial ranking screen under Robolectric against a MockWebServer that records every
 * page number asked of the list endpoint and fails the first request for page 2 with a 500. The
 * test waits for page 1, calls onLoadMore, then waits on a Volley finished-listener until the
 * failing request has come back. It calls onLoadMore again and checks that page 2 was asked twice,
 * not page 3, and that the second item holds page 2's text. Because responses arrive on other
 * threads, every wait pumps the main looper.
 */
package com.cytevan.activity

import android.os.Looper
import com.android.volley.RequestQueue
import com.cytevan.testing.LocalApi
import com.cytevan.util.RequestManager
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
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicInteger

/**
 * The legacy tutorial ranking list against a local server: a load-more that fails asks for the
 * same page again at the next load-more.
 */
@RunWith(RobolectricTestRunner::class)
class PhotoTutorialActivityTest {

    private val server = MockWebServer()
    /**
     * A copy-on-write list, because the dispatcher adds to it on the server's threads while the
     * test reads it on its own thread.
     */
    private val pages = CopyOnWriteArrayList<String>()
    /**
     * One-shot switch: it is true only until the first page-2 request, so for the asks 1, 2, 2 the
     * answers are ok, 500, ok.
     */
    private var failPage2 = true

    @Before
    fun setUp() {
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                val url = request.requestUrl!!
                // Path 250 gets a fixed left_time body, path 251 is the paged list, and any other
                // path gets a 404.
                val body = when (url.encodedPath) {
                    "/api/250" -> """{"data":{"result":{"left_time":100}}}"""
                    "/api/251" -> {
                        // The list request must carry page_no, because the !! throws otherwise;
                        // that exception happens inside the dispatcher, not in the test.
                        val page = url.queryParameter("page_no")!!
                        pages.add(page)
                        if (page == "2" && failPage2) {
                            // The flag is cleared before returning the 500, so the retry of page 2
                            // gets a normal body.
                            failPage2 = false
                            return MockResponse().setResponseCode(500)
                        }
                        tutorial(page)
                    }
                    else -> return MockResponse().setResponseCode(404)
                }
                return MockResponse().setHeader("Content-Type", "application/json").setBody(body)
            }
        }
        LocalApi.start(server)
    }

    @After
    fun tearDown() {
        server.shutdown()
    }

    /**
     * Each page holds one item whose fields carry the page number, so page "2" yields share_id s2
     * and content 教程2, which the test later expects as the second item's title.
     */
    private fun tutorial(page: String) = """{"data":{"result":{"data":[{"is_owner":false,"share_id":"s$page",
        "content":"教程$page","collect_count":0,"comment_count":0,"time":"1分钟前","topic_id":"t$page","topic_status":0,
        "topic_wants":3,"collected":false,"user":{"uid":"u1","user_name":"小美","avatar":""},
        "images":[{"url":"","type":1,"sequence":0,"width":100,"height":100}],"has_wanted":0}]}}}"""

    /** Runs the main looper until [done] holds: the requests answer on other threads. */
    private fun waitUntil(done: () -> Boolean) {
        // A 10-second deadline: the assert fails the test with "timed out" instead of looping
        // forever.
        val end = System.currentTimeMillis() + 10_000
        while (!done()) {
            assertTrue("timed out", System.currentTimeMillis() < end)
            // Runs the tasks posted to the main looper, which include Volley's delivery of
            // responses and errors to the screen.
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    @Test
    fun aFailedLoadMoreAsksForTheSamePageAgain() {
        val screen = Robolectric.buildActivity(PhotoTutorialActivity::class.java).setup().get()
        val finished = AtomicInteger()
        RequestManager.getInstance(screen).requestQueue.addRequestFinishedListener(
            RequestQueue.RequestFinishedListener<Any> { if (it.url.contains("page_no=2")) finished.incrementAndGet() })
        waitUntil { screen.tutorialItems.size == 1 }

        screen.onLoadMore()
        // the failed page's error has reached the screen
        waitUntil { finished.get() == 1 }
        // The second load-more comes only after the error has been delivered, so the screen is
        // asked to load page 2 again.
        screen.onLoadMore()
        waitUntil { screen.tutorialItems.size == 2 }

        // Two "2" entries and no "3" entry show that the failed page was requested again.
        assertEquals(listOf("1", "2", "2"), pages)
        assertEquals("教程2", screen.tutorialItems[1].title)
    }
}
