/*
 * Drives a topic link through UrlRouter from a bare host activity, then builds the topic screen it
 * started and checks what that screen shows against a canned topic served by a MockWebServer.
 * setUp installs the dispatcher and hands the server to LocalApi before any screen is built. The
 * test polls the main looper until the screen's topics list fills, then reads the views and walks
 * the server's recorded requests. tearDown stops the app's shared request queue, then shuts the
 * server down.
 */
package com.cytevan.activity

import android.os.Looper
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.cytevan.MJLApplication
import com.cytevan.testing.LocalApi
import com.cytevan.util.RequestManager
import com.cytevan.util.UrlRouter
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

/**
 * A topic link of the legacy pages ("detail?type=topic&id=…", handed to the legacy router
 * UrlRouter by their web views) opens the topic screen, which shows the topic the legacy API (a
 * local server the app's API host setting points at) gives: title, author, counts and comments.
 */
@RunWith(RobolectricTestRunner::class)
class SpecialTopicActivityTest {

    /**
     * JUnit makes a new instance of the class for each test, so each test gets a fresh server.
     */
    private val server = MockWebServer()

    @Before
    fun setUp() {
        // Answers by path alone. /api/31 gets the canned topic as JSON whatever query it carries,
        // and every other path, including the app's start-up requests, gets a 404.
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse =
                if (request.requestUrl!!.encodedPath == "/api/31")
                    MockResponse().setHeader("Content-Type", "application/json").setBody(TOPIC)
                else MockResponse().setResponseCode(404)
        }
        // The dispatcher is set before this call, so it is in place for any request the app makes
        // once the server is handed over.
        LocalApi.start(server)
    }

    @After
    fun tearDown() {
        // Stops the queue of the RequestManager returned for the app context, before the server
        // goes away.
        RequestManager.getInstance(MJLApplication.appContext).requestQueue.stop()
        server.shutdown()
    }

    @Test
    fun aTopicLinkOpensTheTopicFromTheServer() {
        // A plain AppCompatActivity is the context the router starts from. AppCompat needs one of
        // its own themes set before setup creates the activity, or its theme check throws.
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java)
        controller.get().setTheme(R.style.Theme_AppCompat_Light_NoActionBar)
        val from = controller.setup().get()

        // Robolectric records the activity the router starts instead of launching it, so the
        // started intent can be read back below.
        UrlRouter.getInstance().route(from, "lorroro://detail?type=topic&id=t7")

        val next = shadowOf(from).nextStartedActivity
        assertEquals(SpecialTopicActivity::class.java.name, next.component!!.className)
        // Building the screen from the recorded intent runs it through resume; the topic request
        // is expected from it after that.
        val screen = Robolectric.buildActivity(SpecialTopicActivity::class.java, next).setup().get()
        // Polls for up to 10 s. Each pass idles the main looper so posted response callbacks run,
        // then sleeps 10 ms for the network thread. The assertion fails the test once the deadline
        // passes with topics still empty.
        val end = System.currentTimeMillis() + 10_000
        while (screen.topics.isEmpty()) {
            assertTrue("timed out", System.currentTimeMillis() < end)
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }

        // The counts are formatted into labels: collect_count 12 becomes 收藏(12), and
        // comments_count 1 becomes 评论(1).
        assertEquals("春季法式美甲教程", screen.findViewById<TextView>(R.id.tv_topictitle).text.toString())
        assertEquals("阿丽", screen.findViewById<TextView>(R.id.name).text.toString())
        assertEquals("收藏(12)", screen.findViewById<TextView>(R.id.bottomcollect).text.toString())
        assertEquals("评论(1)", screen.findViewById<TextView>(R.id.bottomtalk).text.toString())
        // The comment adapter holds the one entry of the canned comments array.
        assertEquals(1, screen.tca.count)
        // the topic's request, among what else the app asked the API (its start-up requests come here too)
        val asked = generateSequence { server.takeRequest() }.map { it.requestUrl!! }.first { it.queryParameter("method") == "topic_detail" }
        // takeRequest blocks until a request arrives, so the sequence walks recorded requests in
        // order and waits for more if none matched yet. The id t7 from the link must reach
        // topic_id.
        assertEquals("t7", asked.queryParameter("topic_id"))
        controller.destroy()
    }

    private companion object {
        /**
         * The canned answer: result_code 0, with data.result holding the topic. The assertions
         * read its title, user.user_name, collect_count, comments_count and its single comment.
         */
        const val TOPIC = """{"result_code":0,"data":{"result":{"topic_id":"t7","comments_count":1,"collect_count":12,
            "liked":false,"share_count":3,"is_top":false,"is_best":true,"group_id":"1","content":"<p>先涂底胶</p>",
            "imgs":["http://127.0.0.1/1.jpg"],"title":"春季法式美甲教程","time":"2014-04-01",
            "user":{"uid":"u8","user_name":"阿丽","avatar":"","identity":3},"comment_tips":"",
            "comments":[{"comment_id":"c1","content":"学会了","time":"1小时前","user":{"avatar":"","uid":"u9","user_name":"小美"},
            "comments":[]}]}}}"""
    }
}
