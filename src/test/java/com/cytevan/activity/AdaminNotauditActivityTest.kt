/*
 * Runs the admin review screens against a MockWebServer that LocalApi points the app at, and
 * checks the unreviewed list and the approve action. The dispatcher answers the not_verified
 * endpoint with a fixed list and every other path with an empty success. It records what the app
 * asked into asked, which each test compares afterwards. waitFor pumps the main looper while the
 * network calls finish on other threads, and the server is shut down after each test.
 */
package com.cytevan.activity

import android.os.Looper
import android.view.View
import com.cytevan.core.support.widgets.pulltorefresh.PullToRefreshRecyclerView
import com.cytevan.testing.LocalApi
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.fakes.RoboMenuItem
import org.robolectric.shadows.ShadowDialog
import java.net.URLDecoder
import java.util.concurrent.ConcurrentLinkedQueue

/**
 * The admin page's 未审核区: the shares waiting for review, from the API (a local server the base
 * URL setting points at), in a two-column list.
 */
@RunWith(RobolectricTestRunner::class)
class AdaminNotauditActivityTest {

    /**
     * A new server for each test instance. approvingSendsEachPostersUidOnce replaces its
     * dispatcher before that test's page starts.
     */
    private val server = MockWebServer()
    /**
     * A concurrent queue, because the dispatcher adds to it on the server's threads while the test
     * reads it on the main thread.
     */
    private val asked = ConcurrentLinkedQueue<String>()

    @Before
    fun setUp() {
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                val url = request.requestUrl!!
                // Records paging for the list call only. The first page is expected as offset=0
                // limit=24.
                val body = if (url.encodedPath == "/v1/shares/not_verified.json") {
                    asked.add("offset=" + url.queryParameter("offset") + " limit=" + url.queryParameter("limit"))
                    """{"error_code":0,"data":{"list":[
                        {"share_id":"s1","user":{"uid":"u1","nickname":"小美"}},
                        {"share_id":"s2","user":{"uid":"u2","nickname":"小甲"}}]}}"""
                } else """{"error_code":0,"data":{}}"""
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
     * Polls done for up to 10 seconds, idling the main looper between tries so that callbacks
     * posted from network threads run. A final idle runs anything posted by the last response. It
     * returns without failing on timeout, so callers assert afterwards.
     */
    private fun waitFor(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun theAdminsUnreviewedAreaListsTheSharesWaitingForReview() {
        val admin = Robolectric.buildActivity(AdminActivity::class.java).setup().get()
        // The 未审核区 entry starts the page by intent, and the test builds the page from that same
        // intent.
        admin.findViewById<View>(R.id.tv_adamin_notaudit).performClick()
        val intent = shadowOf(admin).nextStartedActivity
        assertEquals(AdaminNotauditActivity::class.java.name, intent.component!!.className)

        val page = Robolectric.buildActivity(AdaminNotauditActivity::class.java, intent).setup().get()
        val list = page.findViewById<PullToRefreshRecyclerView>(R.id.un_verified_list)
        // Expects 2 items, one for each of the two shares in the answer.
        waitFor { list.refreshableView.adapter?.itemCount == 2 }

        assertEquals(2, list.refreshableView.adapter!!.itemCount)
        // Exactly one list request was made, for the first page.
        assertEquals(listOf("offset=0 limit=24"), asked.toList())
    }

    @Test
    fun approvingSendsEachPostersUidOnce() {
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                // PUT bodies are form-encoded, so they are URL-decoded before being recorded, for
                // example uids%3Du1%2Cu2 becomes uids=u1,u2.
                if (request.method == "PUT") asked.add(URLDecoder.decode(request.body.readUtf8(), "UTF-8"))
                // Three shares from two posters, with u1 posting twice.
                val body = if (request.requestUrl!!.encodedPath == "/v1/shares/not_verified.json") """{"error_code":0,"data":{"list":[
                    {"share_id":"s1","user":{"uid":"u1"}},{"share_id":"s2","user":{"uid":"u2"}},{"share_id":"s3","user":{"uid":"u1"}}]}}"""
                else """{"error_code":0,"data":{}}"""
                return MockResponse().setHeader("Content-Type", "application/json").setBody(body)
            }
        }
        val page = Robolectric.buildActivity(AdaminNotauditActivity::class.java).setup().get()
        waitFor { page.findViewById<PullToRefreshRecyclerView>(R.id.un_verified_list).refreshableView.adapter?.itemCount == 3 }
        // The approval goes through the submit menu item, then the dialog's positive button,
        // button1.
        page.onOptionsItemSelected(RoboMenuItem(R.id.submit))
        ShadowDialog.getLatestDialog().findViewById<View>(android.R.id.button1).performClick()
        waitFor { asked.isNotEmpty() }
        // u1 is sent once although two of its shares were listed. The uids keep their order of
        // first appearance, with duplicates dropped.
        assertEquals(listOf("uids=u1,u2"), asked.toList())
    }
}
