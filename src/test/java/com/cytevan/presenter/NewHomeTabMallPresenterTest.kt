/*
 * Runs NewHomeTabMallPresenter against a MockWebServer that serves one resource slot (a spacer
 * component and goods tab 77) and serves goods pages by offset. The view records its insert,
 * refresh and done calls as strings. loadData must fetch the slot, refresh, then insert the first
 * 24 goods after the one component row. loadMoreGoods must then ask from offset 24 and append the
 * next page after the existing rows.
 */
package com.cytevan.presenter

import android.app.Application
import android.content.Context
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.cytevan.core.business_center.utils.UserDataUtil
import com.cytevan.core.support.utils.helper.AppContextHelper
import com.cytevan.mall.model.view.NormalGoodsBean
import com.cytevan.testing.LocalApi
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
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.ConcurrentLinkedQueue

/**
 * The home tab's mall page (HOME_MALL): its presenter loads the mall's resource slot from the
 * server, lists the slot's components, then pages the goods of the slot's goods tab after them,
 * 24 at a time.
 */
@RunWith(RobolectricTestRunner::class)
class NewHomeTabMallPresenterTest {

    private val server = MockWebServer()
    /**
     * Each goods request is stored as id@offset. The queue is filled on the server's thread, hence
     * a concurrent queue.
     */
    private val goodsOffsets = ConcurrentLinkedQueue<String>()
    /**
     * View calls in arrival order, for instance refresh, insert(1,24).
     */
    private val calls = mutableListOf<String>()

    private val view = object : NewHomeTabMallProtocol.View {
        override fun notifyInsertData(positionStart: Int, itemCount: Int) { calls.add("insert($positionStart,$itemCount)") }
        override fun notifyRefresh() { calls.add("refresh") }
        override fun onLoadingSuccess() { calls.add("done") }
        override fun showLoading(loadingText: String?) {}
        override fun dismissLoading() {}
        override fun getContext(): Context = ApplicationProvider.getApplicationContext()
        override fun showToast(toast: String?) {}
    }

    /**
     * Builds count goods starting at from, with ids and names numbered by position; goods(24, 3)
     * gives g24, g25 and g26.
     */
    private fun goods(from: Int, count: Int) = (from until from + count).joinToString(",", "[", "]") {
        """{"goods_id":"g$it","short_name":"甲油胶$it","app_route":"lorroro://goods?id=g$it"}"""
    }

    @Before
    fun setUp() {
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                val url = request.requestUrl!!
                val body = when {
                    // the mall slot: a spacer component and the goods tab (id 77)
                    url.encodedPath.endsWith("/resource-slot/resource-slot.json") ->
                        """{"error_code":0,"data":{"id":1,"style":"page","extra":{},"children":[
                           {"id":2,"style":"M_S1","extra":{},"children":[]},
                           {"id":77,"style":"m_goods","title":"为你推荐","extra":{"route":""},"children":[]}]}}"""
                    url.encodedPath.endsWith("/resource-slot/goods.json") -> {
                        goodsOffsets.add(url.queryParameter("id") + "@" + url.queryParameter("offset"))
                        // A missing offset fails the request. Offset 0 gets a page of 24 goods,
                        // and any later offset gets a page of 3.
                        val offset = url.queryParameter("offset")!!.toInt()
                        """{"error_code":0,"data":${goods(offset, if (offset == 0) 24 else 3)}}"""
                    }
                    else -> """{"error_code":0,"data":{}}"""
                }
                return MockResponse().setHeader("Content-Type", "application/json").setBody(body)
            }
        }
        val app = ApplicationProvider.getApplicationContext<Application>()
        AppContextHelper.init(app)
        UserDataUtil.getInstance().initData(app)
        LocalApi.start(server)
    }

    @After
    fun tearDown() {
        server.shutdown()
    }

    /**
     * Polls done for up to ten seconds, idling the main looper between checks so the presenter's
     * callbacks reach the view.
     */
    private fun waitFor(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    @Test
    fun mallPageListsTheSlotThenPagesItsGoods() {
        val presenter = NewHomeTabMallPresenter(view)

        presenter.loadData(false)
        waitFor { calls.contains("insert(1,24)") }

        // the spacer first, then the first 24 goods of tab 77
        assertEquals(listOf("77@0"), goodsOffsets.toList())
        // The refresh for the slot must come before the goods insert; calls is printed as the
        // failure message if the order is wrong.
        assertTrue(calls.toString(), calls.indexOf("refresh") < calls.indexOf("insert(1,24)"))
        val data = presenter.getData()
        // 25 rows: the spacer at index 0 and goods 0 to 23 at indexes 1 to 24.
        assertEquals(25, data.size)
        // The short_name of g0 must be read back as goods.name.
        assertEquals("甲油胶0", (data[1] as NormalGoodsBean).goods.name)

        // load-more asks from offset 24 and appends after the 25 rows
        presenter.loadMoreGoods()
        // An insert at 25 shows that the new page goes after all 25 existing rows.
        waitFor { calls.contains("insert(25,3)") }
        assertEquals(listOf("77@0", "77@24"), goodsOffsets.toList())
        // Rows 25, 26 and 27 hold g24 to g26, so index 27 is 甲油胶26.
        assertEquals("甲油胶26", (presenter.getData()[27] as NormalGoodsBean).goods.name)
    }
}
