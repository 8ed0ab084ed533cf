/*
 * Drives two checkout screens, the order preview and the invoice page, against a LocalApiServer
 * rule whose handler answers by request path. The shows helper polls until the decor view's texts
 * contain every expected string, then asserts, putting the recorded requests and the shown texts
 * in the failure message. Any path the handler does not match gets error code 20101 with no data.
 */
package com.cytevan.mall

import android.app.Activity
import com.cytevan.core.support.widgets.SwitchButton
import com.cytevan.mall.activity.ReceiptActivity
import com.cytevan.mall.view.activity.OrderPreviewActivity
import com.cytevan.testing.LocalApiServer
import com.cytevan.testing.LocalApiServer.Companion.layOut
import com.cytevan.testing.LocalApiServer.Companion.texts
import com.cytevan.testing.LocalApiServer.Companion.waitFor
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * Checking out against a local server: the order preview of two goods shows the coins and the
 * wallet the server offers for the order (both usable), and the invoice page, switched on, shows
 * the server's two titles, two types and two categories to choose from.
 */
@RunWith(RobolectricTestRunner::class)
class CheckoutScreensTest {

    /**
     * Builds one order line; the line id is the goods id written twice, so "11" gives
     * goods_item_id "1111", and one price fills both price and sale_price.
     */
    private fun item(id: String, name: String, price: Int) =
        """{"goods_id":"$id","goods_item_id":"$id$id","name":"$name","count":1,"price":$price,"sale_price":$price}"""

    @get:Rule
    val api = LocalApiServer { path, _ ->
        when {
            // The two lines, 30 and 50, add up to pay_price 80, shown as "￥80" next to "共2件";
            // discount_amount 0.8 is expected on screen as "-￥0.8".
            path.endsWith("/mall/cart/order/preview.json") -> """{"error_code":0,"data":{"order_items":[${item("11", "猫眼甲油胶", 30)},
                ${item("12", "光疗灯", 50)}],"pay_price":80,
                "coin_info":{"use_coin_enabled":true,"use_coin":false,"discount_amount":0.8,"description":"可用80金币抵扣0.80元"},
                "wallet_info":{"enable":true,"selected":false,"balance":100,"tips":"钱包余额100元"}}}"""
            path.endsWith("/app/config/mall_receipt.json") -> """{"error_code":0,"data":{"titles":["个人","单位"],"types":["电子发票","纸质发票"],
                "categories":[{"id":"1","name":"商品明细","tip":""},{"id":"2","name":"商品类别","tip":""}]}}"""
            else -> """{"error_code":20101,"error_description":"没有数据"}"""
        }
    }

    private fun <T : Activity> shows(activity: T, vararg items: String) {
        // Each poll lays out the decor view again before reading its texts, since the answers
        // arrive after setup.
        waitFor { layOut(activity.window.decorView); texts(activity.window.decorView).containsAll(items.toList()) }
        val shown = texts(activity.window.decorView)
        // The final read is made after the wait, so a timeout still reaches this assertion with
        // the requests made so far.
        assertTrue(api.requests.toString() + "\n" + shown, shown.containsAll(items.toList()))
    }

    @Test
    fun theOrderPreviewShowsTheCoinsAndTheWalletTheServerOffers() {
        shows(Robolectric.buildActivity(OrderPreviewActivity::class.java).setup().get(),
            "共2件", "￥80", "可用80金币抵扣0.80元", "-￥0.8", "钱包余额100元")
    }

    @Test
    fun theInvoicePageSwitchedOnShowsTheServersChoices() {
        val page = Robolectric.buildActivity(ReceiptActivity::class.java).setup().get()
        // The switch is checked before polling, so the title, type and category choices are
        // expected only with the invoice switched on.
        page.findViewById<SwitchButton>(R.id.stb_receipt_switch).isChecked = true
        shows(page, "个人", "单位", "电子发票", "纸质发票", "商品明细", "商品类别")
    }
}
