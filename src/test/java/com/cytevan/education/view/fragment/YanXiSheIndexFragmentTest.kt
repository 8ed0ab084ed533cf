/*
 * Adds YanXiSheIndexFragment to a bare FragmentActivity while a JDK HttpServer answers. The
 * resource-slot path gets a root slot of style E_TIE_HOME holding one H_HEADER child, and every
 * other path gets an empty data object. The test waits for two adapter items and lays the list out
 * at 1080×1920 so that rows are created. It then checks that the header's title is rendered and
 * that the slot request carried the expected code and fields.
 */
package com.cytevan.education.view.fragment

import android.app.Application
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.cytevan.core.support.utils.helper.AppContextHelper
import com.cytevan.education.R
import com.cytevan.testing.LocalApi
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
 * The course tab's YanXiShe page: its resource slots come from the API (a local server here) and
 * show as the page's list, closed by the divider the presenter appends.
 */
@RunWith(RobolectricTestRunner::class)
class YanXiSheIndexFragmentTest {

    private lateinit var server: HttpServer
    /**
     * Each request is kept as path, "?" and query, appended from the server thread.
     */
    private val requests = ConcurrentLinkedQueue<String>()

    @Before
    fun setUp() {
        AppContextHelper.init(ApplicationProvider.getApplicationContext<Application>())
        // Port 0 lets the system choose a free port.
        server = HttpServer.create(LocalApi.address, 0)
        server.createContext("/") { exchange ->
            val uri = exchange.requestURI
            // getQuery returns the decoded query, so the braces and commas in the expected fields
            // string appear literally. A request with no query is recorded ending in "?null".
            requests.add(uri.path + "?" + uri.query)
            val body = if (uri.path.endsWith("resource-slot/resource-slot.json")) {
                """{"error_code":0,"data":{"id":1,"style":"E_TIE_HOME","title":"","children":[
                   {"id":2,"style":"H_HEADER","title":"研习社精品课","extra":{}}]}}"""
            } else {
                """{"error_code":0,"data":{}}"""
            }
            // The Content-Length must be the byte count of the UTF-8 body, which is larger than
            // its character count for Chinese text.
            val bytes = body.toByteArray()
            exchange.responseHeaders.add("Content-Type", "application/json")
            exchange.sendResponseHeaders(200, bytes.size.toLong())
            // Closing the response body with use ends the exchange.
            exchange.responseBody.use { it.write(bytes) }
        }
        server.start()
        LocalApi.point()
    }

    @After
    fun tearDown() {
        server.stop(0)
    }

    /**
     * Collects the text of every TextView under view, depth-first in child order.
     */
    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun theSlotsOfTheTieHomeShowAsTheList() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val fragment = YanXiSheIndexFragment.newInstance()
        activity.supportFragmentManager.beginTransaction()
            .add(android.R.id.content, fragment).commitNow()
        val list = fragment.requireView().findViewById<RecyclerView>(R.id.rvList)

        val end = System.currentTimeMillis() + 10_000
        // Two items are expected, the header slot and the divider, so the loop waits for both.
        while ((list.adapter?.itemCount ?: 0) < 2 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        // The RecyclerView creates its row views only when measured and laid out, and texts()
        // reads those views.
        list.measure(
            View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY)
        )
        list.layout(0, 0, 1080, 1920)

        // the header slot, then the trailing divider
        assertEquals(2, list.adapter!!.itemCount)
        assertTrue(texts(list).toString(), "研习社精品课" in texts(list))
        // The message lists every recorded request, so a mismatch shows what was actually asked.
        assertTrue(requests.toString(), requests.any { it.endsWith("resource-slot.json?code=E_TIE_HOME&fields={id,type,style,title,extra,report_param,children}") })
    }
}
