/*
 * Opens the content special screen for id 9 against a MockWebServer that answers the special's
 * JSON only on paths ending in /content-specials/9.json and answers an error envelope everywhere
 * else. The test polls the main looper until the list holds two rows. It then lays the list out by
 * hand so position 1 has a view holder, clicks that row and reads the intent Robolectric recorded.
 */
package com.cytevan.activity

import android.content.Intent
import android.os.Looper
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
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
import java.time.Duration

/**
 * A content special loads from the API (a local server the base URL setting points at): its title
 * row and opus strip show, and the strip opens all of the special's opuses.
 */
@RunWith(RobolectricTestRunner::class)
class ContentSpecialDetailActivityTest {

    private val server = MockWebServer()
    /**
     * The special has two opuses and no courses, topics or goods, which is why exactly two rows
     * are expected.
     */
    private val special = """{"id":"9","title":"法式美甲","description":"简约百搭","cover":{"m":{"url":"http://img.example/9.webp"}},""" +
            """"opuses":[{"share_id":"s1","cover":{"m":{"url":"http://img.example/s1.webp"}}},{"share_id":"s2","cover":{"m":{"url":"http://img.example/s2.webp"}}}]}"""

    @Before
    fun setUp() {
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                // Other paths still get HTTP 200, but with error_code 404 in the body, so the
                // app's other calls end in its error handling and not in a transport failure.
                val body = if (request.requestUrl!!.encodedPath.endsWith("/content-specials/9.json"))
                    """{"error_code":0,"data":$special}""" else """{"error_code":404,"message":"not found"}"""
                return MockResponse().setHeader("Content-Type", "application/json").setBody(body)
            }
        }
        // Points the app's base URL setting at this server; each test builds its activity after
        // this, so the screen's requests come here.
        LocalApi.start(server)
    }

    @After
    fun tearDown() {
        server.shutdown()
    }

    @Test
    fun theSpecialShowsItsRowsAndItsOpusStripOpensAllOpuses() {
        val intent = Intent(ApplicationProvider.getApplicationContext(), ContentSpecialDetailActivity::class.java).putExtra("id", "9")
        val page = Robolectric.buildActivity(ContentSpecialDetailActivity::class.java, intent).setup().get()
        val list = page.findViewById<RecyclerView>(R.id.rvContent)
        val end = System.currentTimeMillis() + 10_000
        // Stops at two rows or after ten seconds; each idleFor moves the looper clock 100 ms so
        // delayed work runs too, and the sleep gives the network thread time to answer.
        while ((list.adapter?.itemCount ?: 0) < 2 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(10)
        }

        // the main title row, then the opus strip (no courses, topics or goods: no sections)
        assertEquals(2, list.adapter!!.itemCount)
        assertEquals("法式美甲", page.title)
        // Measuring and laying the list out by hand binds its rows, so
        // findViewHolderForAdapterPosition(1) finds the opus strip.
        list.measure(0, 0)
        list.layout(0, 0, 1080, 1920)
        list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()

        // The strip hands the special's id and title to the opus screen as detail_id and keyword.
        val started = shadowOf(page).nextStartedActivity
        assertEquals(ContentSpecialOpusActivity::class.java.name, started.component!!.className)
        assertEquals("9", started.getStringExtra("detail_id"))
        assertEquals("法式美甲", started.getStringExtra("keyword"))
    }
}
