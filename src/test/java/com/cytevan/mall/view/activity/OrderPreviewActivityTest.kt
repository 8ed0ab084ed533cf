/*
 * The LocalApiServer rule answers the preview and order paths and records each request body in
 * posts as "preview …" or "order …". This lets a test know which calls came and in what order: one
 * preview on opening, one per change, then the order. coinInfo is spliced into every preview
 * answer, so a test can add coin_info before opening the page.
 */
package com.cytevan.mall.view.activity

import android.app.Application
import android.content.Intent
import android.widget.CompoundButton
import android.widget.LinearLayout
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.cytevan.core.business_center.models.UserModel
import com.cytevan.core.business_center.utils.UserDataUtil
import com.cytevan.core.support.utils.helper.AppContextHelper
import com.cytevan.mall.R
import com.cytevan.mall.activity.MyOrderDetailActivity
import com.cytevan.mall.view.OrderPreviewCoinView
import com.cytevan.testing.LocalApiServer
import com.cytevan.testing.LocalApiServer.Companion.layOut
import com.cytevan.testing.LocalApiServer.Companion.texts
import com.cytevan.testing.LocalApiServer.Companion.waitFor
import java.net.URLDecoder
import java.util.concurrent.ConcurrentLinkedQueue
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * Placing an order from the order preview against a local server: the preview shows the goods,
 * the shipping address and a goods offered at an added price (加价换购); ticking that goods asks
 * for the preview again with it, and 确认下单 posts the order with the address and that goods and
 * opens the new order to pay.
 */
@RunWith(RobolectricTestRunner::class)
class OrderPreviewActivityTest {

    private val posts = ConcurrentLinkedQueue<String>()
    /**
     * The test writes this and the handler reads it when building each preview answer; empty
     * leaves coin_info out.
     */
    @Volatile private var coinInfo = ""

    @get:Rule
    val api = LocalApiServer { path, request ->
        when {
            path.endsWith("/mall/cart/order/preview.json") -> {
                // The decoded body loses its "&fields=" tail, keeping the parameters the asserts
                // look at.
                posts.add("preview " + URLDecoder.decode(request.body.clone().readUtf8(), "UTF-8").substringBefore("&fields="))
                """{"error_code":0,"data":{"pay_price":29.9,"order_items":[{"goods_id":"11","goods_item_id":"112","name":"猫眼甲油胶",
                    "count":1,"sale_price":29.9,"stock":3}],"shipping_address":{"address_id":"a1","name":"张三","phone":"13800000000",
                    "province":"北京市","city":"北京市","district":"朝阳区","detail":"一号"},"premium":{"title":"加价换购","totalPayPrice":"0",
                    "orderItems":[{"goods_id":"21","goods_item_id":"211","action_id":"5","goods_description":"美甲刷","count":1,
                    "pay_price_string":"9.9","sale_price":19.9,"image":{"m":{"url":""}}}]}$coinInfo}}"""
            }
            path.endsWith("/mall/order/orders.json") -> {
                posts.add("order " + URLDecoder.decode(request.body.clone().readUtf8(), "UTF-8").substringBefore("&fields="))
                """{"error_code":0,"data":{"order_id":"o9","pay_price":39.8}}"""
            }
            else -> """{"error_code":20101,"error_description":"没有数据"}"""
        }
    }

    @Before
    fun signIn() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        AppContextHelper.init(app)
        UserDataUtil.getInstance().initData(app)
        // The page runs signed in as uid 7, and signOut logs out after each test.
        UserDataUtil.getInstance().loginSaveUserModel(UserModel().apply { uid = "7"; access_token = "token" })
    }

    @After
    fun signOut() {
        UserDataUtil.getInstance().loginOut()
    }

    @Test
    fun anAddedPriceGoodsTickedGoesWithTheOrder() {
        val intent = Intent(ApplicationProvider.getApplicationContext(), OrderPreviewActivity::class.java)
            .putExtra("items", """[{"specId":112,"count":1}]""")
        val page = Robolectric.buildActivity(OrderPreviewActivity::class.java, intent).setup().get()
        val root = page.window.decorView
        // The expected texts come from the answer. The receiver line joins name and phone, the
        // address joins province, city, district and detail, and ￥9.9 is the premium item's
        // pay_price_string.
        val items = listOf("猫眼甲油胶", "收货人: 张三 13800000000", "北京市北京市朝阳区一号", "加价换购", "美甲刷", "￥9.9", "确认下单")
        waitFor { layOut(root); texts(root).containsAll(items) }
        layOut(root)
        assertTrue(posts.toString() + "\n" + texts(root), texts(root).containsAll(items))

        // The first row of llGoodsMain under vIncreasePurchase is the one premium item, 美甲刷; the
        // click ticks it.
        page.findViewById<LinearLayout>(R.id.vIncreasePurchase).findViewById<LinearLayout>(R.id.llGoodsMain).getChildAt(0).performClick()
        // Two records: the opening preview and the one the tick asks for.
        waitFor { posts.size == 2 }
        page.findViewById<TextView>(R.id.tvSubmit).performClick()
        var next: Intent? = null
        // This polls until the activity launched after the order answer appears.
        waitFor { next = shadowOf(page).nextStartedActivity; next != null }

        // specId and actionId are sent as strings, taken from the answer's goods_item_id 211 and
        // action_id 5.
        val premium = """premiumItems=[{"specId":"211","count":1,"actionId":"5"}]"""
        assertTrue(posts.toList()[1], posts.toList()[1].contains(premium))
        val order = posts.toList()[2]
        // posts[2] is the order, coming after the two previews.
        assertTrue(order, order.startsWith("order ") && order.contains("addressId=a1") && order.contains(premium))
        assertEquals(MyOrderDetailActivity::class.java.name, next!!.component!!.className)
        // The order id o9 from the orders answer is passed on to MyOrderDetailActivity.
        assertEquals("o9", next!!.getStringExtra("orderId"))
    }

    @Test
    fun turningCoinsOffPreviewsTheSameGoods() {
        // From now on, preview answers carry coin_info with coins enabled and in use.
        coinInfo = ""","coin_info":{"use_coin_enabled":true,"use_coin":true,"discount_amount":1,"description":"金币抵扣"}"""
        val intent = Intent(ApplicationProvider.getApplicationContext(), OrderPreviewActivity::class.java)
            .putExtra("items", """[{"specId":112,"count":1}]""")
        val page = Robolectric.buildActivity(OrderPreviewActivity::class.java, intent).setup().get()
        val coinView = page.findViewById<OrderPreviewCoinView>(R.id.opvCoinView)
        // This waits until the coin view holds its switch.
        waitFor { coinView.findViewById<CompoundButton>(R.id.stb_coin_switch) != null }

        coinView.findViewById<CompoundButton>(R.id.stb_coin_switch).isChecked = false
        // Unticking the switch asks for a second preview.
        waitFor { posts.size == 2 }

        val preview = posts.toList()[1]
        // The second preview sends useCoin=0 with the same items as the first.
        assertTrue(preview, preview.contains("useCoin=0") && preview.contains("""items=[{"specId":112,"count":1}]"""))
    }
}
