package com.cytevan.activity

import android.app.Application
import android.os.Looper
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.cytevan.core.support.utils.helper.AppContextHelper
import com.cytevan.testing.LocalApi
import com.sun.net.httpserver.HttpServer
import java.time.Duration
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
 * The comment and follow messages page (the home tab's message entry): the first page of the
 * user's timeline (a local server here) fills the list, and the comments-only switch reloads from
 * the top with the comment filter.
 */
@RunWith(RobolectricTestRunner::class)
class CommunityMessageActivityTest {

    private lateinit var server: HttpServer
    private val queries = ConcurrentLinkedQueue<String>()

    @Before
    fun setUp() {
        AppContextHelper.init(ApplicationProvider.getApplicationContext<Application>())
        server = HttpServer.create(LocalApi.address, 0)
        server.createContext("/") { exchange ->
            queries.add(exchange.requestURI.path + "?" + exchange.requestURI.query)
            val body = """{"error_code":0,"data":{"list":[{"type":"comment","content":"好看"},{"type":"follow","content":"关注了你"}]}}"""
            val bytes = body.toByteArray()
            exchange.responseHeaders.add("Content-Type", "application/json")
            exchange.sendResponseHeaders(200, bytes.size.toLong())
            exchange.responseBody.use { it.write(bytes) }
        }
        server.start()
        LocalApi.point()
    }

    @After
    fun tearDown() = server.stop(0)

    private fun waitFor(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) {
            // advances the clock too, so the refresh header's animations run to their end
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(10)
        }
    }

    @Test
    fun loadsTheTimelineAndTheSwitchReloadsOnlyComments() {
        val activity = Robolectric.buildActivity(CommunityMessageActivity::class.java).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.rvList)
        waitFor { list.adapter?.itemCount == 2 }
        assertEquals(2, list.adapter!!.itemCount)
        // the app's start-up requests reach this server too: the timeline's are picked out
        val timelines = { queries.filter { it.contains("timelines.json") } }
        val first = timelines().first()
        assertTrue(first, first.contains("offset=0") && !first.contains("type=comment"))

        // the first refresh ends (its header closes) before the switch asks for the next one
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        val switch = activity.findViewById<TextView>(R.id.tvOnlyComment)
        switch.performClick()
        waitFor { queries.any { it.contains("type=comment") } }

        assertEquals("查看全部", switch.text.toString())
        assertTrue(queries.toString(), timelines().last().contains("type=comment") && timelines().last().contains("offset=0"))
    }
}
