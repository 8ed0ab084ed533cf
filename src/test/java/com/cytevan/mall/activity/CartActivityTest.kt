package com.cytevan.mall.activity

import android.app.Application
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.cytevan.core.business_center.models.UserModel
import com.cytevan.core.business_center.utils.UserDataUtil
import com.cytevan.core.support.utils.helper.AppContextHelper
import com.cytevan.mall.R
import com.cytevan.testing.LocalApi
import com.sun.net.httpserver.HttpServer
import java.net.URLDecoder
import java.time.Duration
import java.util.concurrent.ConcurrentLinkedQueue
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The cart screen against a local server that stands in for the cart API: its rows come from the
 * server's cart, ticking a row asks the server to flip that row's selection, and checking out with
 * nothing ticked opens no order preview; logged out, it shows the empty cart (the bar out of edit
 * mode) and asks for no cart.
 */
@RunWith(RobolectricTestRunner::class)
class CartActivityTest {

    companion object {
        private val requests = ConcurrentLinkedQueue<String>()

        private const val CART = """{"error_code":0,"data":{"salePrice":30,"isSelected":false,"groups":[
        {"status":0,"cartGroups":[{"isSelected":false,"cartUnits":[
          {"id":1,"count":1,"stock":5,"isSelected":false,"cartItems":[{"item":{"name":"甲油胶","goodsId":11,"itemId":"111","priceInfo":{"salePrice":30,"priceType":1}}}]},
          {"id":2,"count":1,"stock":3,"isSelected":false,"cartItems":[{"item":{"name":"美甲灯","goodsId":12,"itemId":"121","priceInfo":{"salePrice":50,"priceType":1}}}]}]}]}]}}"""

        /** The API on this machine, started for each test. */
        private fun serve(): HttpServer =
            HttpServer.create(LocalApi.address, 0).apply {
                createContext("/") { exchange ->
                    val body = exchange.requestBody.readBytes().toString(Charsets.UTF_8)
                    requests.add(exchange.requestMethod + " " + exchange.requestURI.path + " " + URLDecoder.decode(body, "UTF-8"))
                    val answer = when {
                        exchange.requestURI.path.startsWith("/v4/mall/cart/cart") -> CART
                        exchange.requestURI.path.endsWith("/diamond_coin_count.json") -> """{"error_code":0,"data":0}"""
                        else -> """{"error_code":0,"data":{}}"""
                    }
                    val bytes = answer.toByteArray()
                    exchange.responseHeaders.add("Content-Type", "application/json")
                    exchange.sendResponseHeaders(200, bytes.size.toLong())
                    exchange.responseBody.use { it.write(bytes) }
                }
                start()
            }
    }

    private lateinit var server: HttpServer

    @Before
    fun setUp() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        AppContextHelper.init(app)
        UserDataUtil.getInstance().initData(app)
        requests.clear()
        server = serve()
        LocalApi.point()
    }

    @After
    fun tearDown() {
        server.stop(0)
    }

    /** Waits for [done]; then a frame passes, in which the screen lays out what came in, as on a device. */
    private fun waitFor(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))
    }

    @Test
    fun loggedOutTheCartIsEmptyAndNotRequested() {
        val activity = Robolectric.buildActivity(CartActivity::class.java).setup().get()
        val settled = System.currentTimeMillis() + 1_000
        waitFor { System.currentTimeMillis() > settled }
        assertEquals(0, activity.findViewById<RecyclerView>(R.id.rvCart).adapter!!.itemCount)
        assertFalse(activity.findViewById<View>(R.id.tvSubmit).isEnabled)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.tvDelete).visibility)
        assertTrue(requests.toString(), requests.none { it.contains("/mall/cart/") })
    }

    @Test
    fun tickingARowAsksTheServerToSelectItAndCheckoutNeedsATickedRow() {
        UserDataUtil.getInstance().loginSaveUserModel(UserModel().apply { uid = "u1"; access_token = "token-1" })
        val activity = Robolectric.buildActivity(CartActivity::class.java).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.rvCart)
        waitFor { (list.adapter?.itemCount ?: 0) >= 2 }
        assertEquals(requests.toString(), 2, list.adapter!!.itemCount)

        // Checking out with no ticked row opens nothing.
        activity.findViewById<View>(R.id.tvSubmit).performClick()
        assertNull(shadowOf(activity).nextStartedActivity)

        // the second row, scrolled into view
        list.scrollToPosition(1)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))
        list.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<View>(R.id.ivCheck).performClick()
        waitFor { requests.any { it.startsWith("PUT") } }

        val put = requests.first { it.startsWith("PUT") }
        assertTrue(put, put.startsWith("PUT /v4/mall/cart/cart/cart-items.json"))
        assertTrue(put, put.contains("""{"2":1}"""))
    }
}
