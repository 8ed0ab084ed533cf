/*
 * Drives the recommend Presenter directly with a View that records its callbacks. A JDK HttpServer
 * answers recommendation paths with the JSON array in feed and every other path with null data.
 * load() calls loadResourceSlot and waits for one more dismissLoading, so calls holds each load's
 * callbacks in order. The tests check three things. A Top load keeps only complete topic and opus
 * entries. A Bottom load appends and reports the added range, while an empty Top page reports
 * failure and keeps the slots. The page counter times is 0 on the first load and 1 on the next.
 */
package com.cytevan.extra.activity.main.home_tab_recommend_fragment

import android.app.Application
import android.content.Context
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.cytevan.core.business_center.utils.UserDataUtil
import com.cytevan.core.business_center.views.viewholder.TypeViewModel
import com.cytevan.core.support.enums.Update
import com.cytevan.core.support.utils.helper.AppContextHelper
import com.cytevan.extra.activity.main.home_tab_recommend_fragment.bean.OpusBean
import com.cytevan.extra.activity.main.home_tab_recommend_fragment.bean.TopicBean
import com.cytevan.testing.LocalApi
import com.sun.net.httpserver.HttpServer
import java.util.concurrent.ConcurrentLinkedQueue
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The home tab's recommend feed: the presenter asks the recommendation API (a local server that
 * the base URL setting points at) and hands its view the slots, typed by each entry's type.
 */
@RunWith(RobolectricTestRunner::class)
class PresenterTest {

    companion object {
        /**
         * These live in the companion object, so they persist across test instances; setUp clears
         * the requests.
         */
        private val requests = ConcurrentLinkedQueue<String>()
        /**
         * The server thread reads feed while the test sets it before each load, so it is volatile.
         */
        @Volatile private var feed = "[]"

        /** The API on this machine, started for each test. */
        private fun serve(): HttpServer =
            HttpServer.create(LocalApi.address, 0).apply {
                createContext("/") { exchange ->
                    val form = exchange.requestBody.readBytes().toString(Charsets.UTF_8)
                    requests.add(exchange.requestMethod + " " + exchange.requestURI.path + " " + form)
                    // Every path except the recommendation one answers "data":null.
                    val data = if (exchange.requestURI.path.contains("recommendation")) feed else "null"
                    val bytes = """{"error_code":0,"data":$data}""".toByteArray()
                    exchange.responseHeaders.add("Content-Type", "application/json")
                    exchange.sendResponseHeaders(200, bytes.size.toLong())
                    exchange.responseBody.use { it.write(bytes) }
                }
                start()
            }
    }

    private lateinit var server: HttpServer

    private val calls = mutableListOf<String>()
    private var slots: List<TypeViewModel> = emptyList()

    private val view = object : Protocol.View {
        // Only the success callback stores the list the presenter passed.
        override fun onLoadingResourceSlotSuccess(data: List<TypeViewModel>) { slots = data; calls.add("success") }
        override fun onLoadingResourceSlotCacheSuccess(data: List<TypeViewModel>) {}
        // Recorded as, for example, "ranged(2,1)": position 2, one item.
        override fun onLoadingResourceSlotRangedChanged(positionStart: Int, itemCount: Int) { calls.add("ranged($positionStart,$itemCount)") }
        override fun onLoadingResourceSlotFailure() { calls.add("failure") }
        override fun onLoadingResourceSlotCacheFailure() {}
        override fun notifyAdapterItemChange(position: Int) { calls.add("changed($position)") }
        override fun showLoading(loadingText: String?) {}
        // "end" marks a finished load, and load() counts these markers.
        override fun dismissLoading() { calls.add("end") }
        override fun getContext(): Context = ApplicationProvider.getApplicationContext()
        override fun showToast(toast: String?) {}
    }

    private fun topic(id: String) =
            """{"type":"topic","topic":{"topic_id":"$id","summary":"s$id","author":{"uid":"u$id","nickname":"n"}}}"""

    @Before
    fun setUp() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        AppContextHelper.init(app)
        UserDataUtil.getInstance().initData(app)
        server = serve()
        LocalApi.point()
        // Clears requests left from an earlier test, since the queue is shared through the
        // companion object.
        requests.clear()
    }

    @After
    fun tearDown() {
        server.stop(0)
    }

    private fun waitFor(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    /**
     * Counts the "end" markers before the call and waits until there is one more. If none comes,
     * the wait gives up after 10 s and the test's assertions report what was recorded.
     */
    private fun load(presenter: Presenter, update: Update) {
        val ends = calls.count { it == "end" }
        presenter.loadResourceSlot(update)
        waitFor { calls.count { it == "end" } > ends }
    }

    @Test
    fun refreshShowsTheRecommendationsAsSlotsOfTheirType() {
        // Four entries: a full topic, a banner, an opus and a topic with no body. Only the first
        // and third become slots, so two are expected.
        feed = """[${topic("t1")},{"type":"banner"},{"type":"opus","opus":{"share_id":"o1","content":"c"}},{"type":"topic"}]"""
        val presenter = Presenter(view)

        load(presenter, Update.Top)

        assertEquals(listOf("success", "end"), calls)
        assertEquals(2, slots.size)
        assertEquals("t1", (slots[0] as TopicBean).id)
        // The author id "ut1" is "u" followed by the topic id "t1", as the topic() template builds
        // it.
        assertEquals("ut1", (slots[0] as TopicBean).authorUserId)
        assertEquals("o1", (slots[1] as OpusBean).id)
        // among what else the app asked the API (its start-up requests come here too)
        val request = requests.first { it.contains("/recommendation/") }
        assertTrue(request, request.startsWith("POST /v4/common/recommendation/get-recommendations.json"))
        // The first Top load asks for page times=0.
        assertTrue(request, request.contains("times=0"))
    }

    @Test
    fun bottomLoadAppendsAndAnEmptyPageKeepsTheSlots() {
        feed = "[${topic("t1")},${topic("t2")}]"
        val presenter = Presenter(view)
        load(presenter, Update.Top)

        feed = "[${topic("t3")}]"
        load(presenter, Update.Bottom)
        feed = "[]"
        load(presenter, Update.Top)

        // The Top load gives success and end. The Bottom load adds t3 after the two existing
        // slots, hence ranged(2,1). The empty Top page gives failure, and the three slots are
        // kept.
        assertEquals(listOf("success", "end", "ranged(2,1)", "end", "failure", "end"), calls)
        assertEquals(listOf("t1", "t2", "t3"), presenter.getResourceSlotsData().map { (it as TopicBean).id })
    }

    @Test
    fun theBottomLoadAfterARefreshAsksForTheNextPage() {
        feed = "[${topic("t1")},${topic("t2")}]"
        val presenter = Presenter(view)
        load(presenter, Update.Top)

        // Cleared so that the first recommendation request found below is the Bottom load's.
        requests.clear()
        feed = "[${topic("t3")}]"
        load(presenter, Update.Bottom)

        val request = requests.first { it.contains("/recommendation/") }
        // The \b keeps, for example, times=10 from matching times=1.
        assertTrue(request, Regex("times=1\\b").containsMatchIn(request))
    }
}
