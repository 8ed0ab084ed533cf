/*
 * Opens the message page against a local HttpServer that answers every path with error_code 0 and
 * empty data. It waits until a row showing 商城消息 appears, then checks that tapping it starts
 * MallMessageCenterActivity. The server binds to LocalApi.address, and LocalApi.point runs after
 * it starts. tearDown stops it without delay.
 */
package com.cytevan.activity.user

import android.app.Application
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.cytevan.activity.R
import com.cytevan.core.support.utils.helper.AppContextHelper
import com.cytevan.mall.activity.MallMessageCenterActivity
import com.cytevan.testing.LocalApi
import com.sun.net.httpserver.HttpServer
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * "Me" → messages: the page lists the message modules (with a local server that has no news) and
 * a module entry opens its own message screen.
 */
@RunWith(RobolectricTestRunner::class)
class MyMessageActivityTest {

    /**
     * Created in setUp, so each test binds a new server.
     */
    private lateinit var server: HttpServer

    @Before
    fun setUp() {
        AppContextHelper.init(ApplicationProvider.getApplicationContext<Application>())
        // Port 0 asks the system for a free port.
        server = HttpServer.create(LocalApi.address, 0)
        // One handler for all paths: status 200 with the same body.
        server.createContext("/") { exchange ->
            val bytes = """{"error_code":0,"data":{}}""".toByteArray()
            exchange.responseHeaders.add("Content-Type", "application/json")
            // sendResponseHeaders takes the exact byte length, so the body is encoded before the
            // headers are sent.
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
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(10)
        }
    }

    /**
     * Collects the text of every TextView in the tree depth-first into one shared list. Views that
     * are neither TextView nor ViewGroup add nothing.
     */
    private fun texts(v: View, out: MutableList<String> = mutableListOf()): MutableList<String> {
        if (v is TextView) out.add(v.text.toString())
        if (v is ViewGroup) for (i in 0 until v.childCount) texts(v.getChildAt(i), out)
        return out
    }

    @Test
    fun listsTheMessageModulesAndTheMallEntryOpensTheMallMessages() {
        val activity = Robolectric.buildActivity(MyMessageActivity::class.java).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.rvList)
        // Only the list's current children are searched, so the row must be among those the list
        // has bound.
        waitFor { (0 until list.childCount).any { texts(list.getChildAt(it)).contains("商城消息") } }
        val mall = (0 until list.childCount).map { list.getChildAt(it) }.firstOrNull { texts(it).contains("商城消息") }
        // On failure, the message lists every text in the list.
        assertNotNull(texts(list).toString(), mall)
        mall!!.performClick()
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(MallMessageCenterActivity::class.java.name, next.component!!.className)
    }
}
