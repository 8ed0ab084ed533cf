/*
 * Serves canned promotion and goods JSON from an HttpServer at LocalApi's address and logs every
 * request to a shared queue. Each test opens DeductionGoodsListActivity with a promotion_id extra
 * and polls the main looper until the screen fills. It then checks the header text, the paging
 * query of the goods request, the row names and the intent of the tapped row. setUp clears the
 * queue and starts a fresh server, and tearDown stops it, so one test's requests do not mix with
 * another's.
 */
package com.cytevan.mall.activity

import android.app.Application
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.cytevan.core.business_center.utils.UserDataUtil
import com.cytevan.core.support.utils.helper.AppContextHelper
import com.cytevan.mall.R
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
 * The promotion goods lists against a local server standing in for the mall API: the full-reduction
 * list asks for the promotion and for its first page of 24 goods, shows the goods under the
 * promotion's header, and opens the goods detail of a tapped row.
 */
@RunWith(RobolectricTestRunner::class)
class PromotionGoodsListsTest {

    companion object {
        /**
         * Kept in the companion so the server handler can reach it; because it outlives each test
         * instance, setUp clears it. It is concurrent because the server thread adds to it while
         * the test thread reads.
         */
        private val requests = ConcurrentLinkedQueue<String>()

        /**
         * Promotion with a numeric id; its desc is what the title view must show.
         */
        private const val PROMOTION = """{"error_code":0,"data":{"promotion_id":7,"name":"满199减30","desc":"满199元减30元，全场可用","top_image":""}}"""
        /**
         * Same shape with a 24-character hex string id, to check that an id that is not a number
         * still reaches its own path.
         */
        private const val HEX_PROMOTION = """{"error_code":0,"data":{"promotion_id":"58e1396b39b8be13f8239b5c","name":"满减优惠2","desc":"满99元立减10元","top_image":""}}"""
        /**
         * Two goods, ids 11 and 12, whose names the rows must show in this order.
         */
        private const val GOODS = """{"error_code":0,"data":{"items":[
            {"goods":{"goods_id":"11","status":1,"preview":{"name":"甲油胶","mall_price":30}}},
            {"goods":{"goods_id":"12","status":1,"preview":{"name":"美甲灯","mall_price":50}}}]}}"""

        /** The API on this machine, started for each test. */
        private fun serve(): HttpServer =
            HttpServer.create(LocalApi.address, 0).apply {
                // One context at the root catches every path, and the answer is picked by how the
                // path ends; unknown paths get an empty data object.
                createContext("/") { exchange ->
                    val uri = exchange.requestURI
                    // Logs method, path and query; a request with no query logs the text null
                    // after the question mark.
                    requests.add(exchange.requestMethod + " " + uri.path + "?" + uri.query)
                    val answer = when {
                        uri.path.endsWith("/sales_promotions/7.json") -> PROMOTION
                        uri.path.endsWith("/sales_promotions/58e1396b39b8be13f8239b5c.json") -> HEX_PROMOTION
                        uri.path.endsWith("/goods.json") -> GOODS
                        else -> """{"error_code":0,"data":{}}"""
                    }
                    // The content length is the byte count of the UTF-8 encoding, not the string
                    // length, because each Chinese character takes three bytes.
                    val bytes = answer.toByteArray()
                    exchange.responseHeaders.add("Content-Type", "application/json")
                    exchange.sendResponseHeaders(200, bytes.size.toLong())
                    exchange.responseBody.use { it.write(bytes) }
                }
                // Handlers then run on the server's own thread, off the test thread, which is why
                // the test polls.
                start()
            }
    }

    private lateinit var server: HttpServer

    @Before
    fun setUp() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        // Context helper and user data are set up before any screen reads them.
        AppContextHelper.init(app)
        UserDataUtil.getInstance().initData(app)
        requests.clear()
        // A fresh server for each test.
        server = serve()
        LocalApi.point()
    }

    @After
    fun tearDown() {
        // With a zero delay, stop does not wait for open exchanges to finish.
        server.stop(0)
    }

    /**
     * Polls for up to 10 s, idling the main looper between checks so that callbacks posted from
     * network threads run. On timeout it returns quietly and leaves the assertions after it to
     * fail.
     */
    private fun waitFor(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    @Test
    fun deductionListShowsThePromotionAndItsGoods() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        val intent = Intent(app, DeductionGoodsListActivity::class.java).putExtra("promotion_id", "7")
        val controller = Robolectric.buildActivity(DeductionGoodsListActivity::class.java, intent).setup()
        val activity = controller.get()
        val title = activity.findViewById<TextView>(R.id.tv_deductiongoodslist_title)
        val list = activity.findViewById<View>(R.id.prs_list)
        // Breadth-first walk from the prs_list view, level by level until a level has no children,
        // taking the first RecyclerView found; the recycler lies inside that view.
        val recycler = generateSequence(listOf(list)) { views ->
            views.flatMap { v -> if (v is android.view.ViewGroup) (0 until v.childCount).map { v.getChildAt(it) } else emptyList() }
                .takeIf { it.isNotEmpty() }
        }.flatten().filterIsInstance<RecyclerView>().first()
        // Three or more items are awaited for two goods, so the adapter holds at least one item
        // besides them.
        waitFor { title.text.isNotEmpty() && (recycler.adapter?.itemCount ?: 0) >= 3 }

        assertEquals("满199元减30元，全场可用", title.text.toString())
        val goodsPage = requests.first { it.contains("/goods.json") }
        // Expects the first page, offset 0 and limit 24, for promotion 7; the logged request is
        // the failure message.
        assertTrue(goodsPage, goodsPage.contains("sale_promotion_id=7") && goodsPage.contains("offset=0") && goodsPage.contains("limit=24"))

        // The recycler is measured and laid out by hand at 1080×4000 so that it binds rows;
        // without a layout pass it has no children.
        recycler.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        recycler.layout(0, 0, 1080, 4000)
        // mapNotNull drops children that have no goods-name view, so only goods names remain.
        val names = (0 until recycler.childCount).mapNotNull {
            recycler.getChildAt(it).findViewById<TextView>(R.id.tv_goods_list_desc)?.text?.toString()
        }
        assertEquals(listOf("甲油胶", "美甲灯"), names)

        val row = (0 until recycler.childCount).map { recycler.getChildAt(it) }
            .first { it.findViewById<TextView>(R.id.tv_goods_list_desc)?.text?.toString() == "美甲灯" }
        row.performClick()
        val next = shadowOf(activity).nextStartedActivity
        // The detail activity is named by string and compared with the started intent's class
        // name.
        assertEquals("com.cytevan.mall.view.activity.GoodsDetailActivity", next.component!!.className)
        // Any extra whose value prints as 12 passes, so the check does not depend on the extra's
        // key or type.
        assertTrue(next.extras.toString(), next.extras!!.keySet().any { next.extras!!.get(it)?.toString() == "12" })

        // Tears the activity down and idles so its shutdown work runs while the server is still
        // up.
        controller.pause().stop().destroy()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun deductionListShowsAPromotionWithAHexId() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        // The hex id is passed unchanged, and the server answers it only at its exact path.
        val intent = Intent(app, DeductionGoodsListActivity::class.java).putExtra("promotion_id", "58e1396b39b8be13f8239b5c")
        val controller = Robolectric.buildActivity(DeductionGoodsListActivity::class.java, intent).setup()
        val title = controller.get().findViewById<TextView>(R.id.tv_deductiongoodslist_title)
        // Waits only for the title; this test does not look at the goods.
        waitFor { title.text.isNotEmpty() }

        assertEquals("满99元立减10元", title.text.toString())
        controller.pause().stop().destroy()
        shadowOf(Looper.getMainLooper()).idle()
    }
}
