/*
 * Signs a user in before each test and out after it, and runs the order list and the order detail
 * against a LocalApiServer. The test lists the orders, finds the first goods name, climbs to its
 * clickable ancestor and clicks it, then builds the detail activity from the intent that click
 * started. The detail's data thus comes through the intent the list produced.
 */
package com.cytevan.mall

import android.app.Activity
import android.app.Application
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.cytevan.core.business_center.models.UserModel
import com.cytevan.core.business_center.utils.UserDataUtil
import com.cytevan.core.support.utils.helper.AppContextHelper
import com.cytevan.mall.activity.MyOrderDetailActivity
import com.cytevan.mall.view.activity.MallOrderActivity
import com.cytevan.testing.LocalApiServer
import com.cytevan.testing.LocalApiServer.Companion.layOut
import com.cytevan.testing.LocalApiServer.Companion.texts
import com.cytevan.testing.LocalApiServer.Companion.waitFor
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
 * A signed-in user's orders against a local server: 我的订单 lists the server's two orders under
 * the 全部订单 tab, and a tap on an order's goods opens that order's detail, which shows the
 * shipping address, the order number, the goods of its package and the price paid.
 */
@RunWith(RobolectricTestRunner::class)
class OrderScreensTest {

    /**
     * Each order has one package with one line, two at 29.9 for a pay_price of 59.8; the order id
     * also names the package as "p" plus the id.
     */
    private fun order(id: String, sn: String, goods: String, status: String) = """{"order_id":"$id","order_sn":"$sn","status_text":"$status",
        "pay_price":59.8,"app_route":"lorroro://order_details?order_id=$id","packages":[{"id":"p$id","order_id":"$id","title":"包裹1",
        "status_text":"$status","order_items":[{"goods_id":"11","name":"$goods","count":2,"sale_price":29.9,"group_and_spec_name":"红色"}]}]}"""

    @get:Rule
    val api = LocalApiServer { path, _ ->
        when {
            // Only o1 has a detail answer, and o1 is the order the test opens.
            path.endsWith("/mall/order/order-summaries.json") -> """{"error_code":0,"data":[${order("o1", "SN001", "猫眼甲油胶", "待发货")},
                ${order("o2", "SN002", "光疗灯", "已完成")}]}"""
            path.endsWith("/mall/order/orders/o1.json") -> """{"error_code":0,"data":{"order_id":"o1","order_sn":"SN001","status_text":"待发货",
                "pay_price":59.8,"create_time":1700000000,"shipping_address":{"name":"张三","phone":"13800000000","province":"北京市",
                "city":"北京市","district":"朝阳区","detail":"一号"},"packages":[{"id":"po1","order_id":"o1","title":"包裹1",
                "status_text":"待发货","order_items":[{"goods_id":"11","name":"猫眼甲油胶","count":2,"sale_price":29.9,"group_and_spec_name":"红色"}]}]}}"""
            else -> """{"error_code":20101,"error_description":"没有数据"}"""
        }
    }

    @Before
    fun signIn() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        AppContextHelper.init(app)
        UserDataUtil.getInstance().initData(app)
        // Saving a user model with a uid and a token is what makes the screens act signed in; it
        // runs after initData, which sets up the store it saves into.
        UserDataUtil.getInstance().loginSaveUserModel(UserModel().apply { uid = "7"; access_token = "token" })
    }

    @After
    fun signOut() {
        // Clears the saved user so the signed-in state does not carry over into other tests.
        UserDataUtil.getInstance().loginOut()
    }

    private fun shows(activity: Activity, vararg items: String) {
        val root = activity.window.decorView
        waitFor { layOut(root); texts(root).containsAll(items.toList()) }
        // One more layout after the wait, so the assertion reads views laid out from the last
        // poll.
        layOut(root)
        assertTrue(api.requests.toString() + "\n" + texts(root), texts(root).containsAll(items.toList()))
    }

    /**
     * Depth-first search for the first TextView whose text equals the given text exactly, shown or
     * not; returns null if none matches.
     */
    private fun textView(root: View, text: String): TextView? = when (root) {
        is TextView -> root.takeIf { it.text.toString() == text }
        is ViewGroup -> (0 until root.childCount).firstNotNullOfOrNull { textView(root.getChildAt(it), text) }
        else -> null
    }

    @Test
    fun theOrdersListTheServersOrdersAndAnOrderOpensItsDetail() {
        val orders = Robolectric.buildActivity(MallOrderActivity::class.java).setup().get()
        shows(orders, "全部订单", "订单号：SN001", "猫眼甲油胶", "待发货", "订单号：SN002", "光疗灯", "已完成")

        var row: View? = textView(orders.window.decorView, "猫眼甲油胶")
        // The listener may sit on an ancestor, such as the order row; the climb ends at the first
        // view with one, or at null when the parent is not a View.
        while (row != null && !row.hasOnClickListeners()) row = row.parent as? View
        row!!.performClick()
        val detail = shadowOf(orders).nextStartedActivity
        assertEquals(MyOrderDetailActivity::class.java.name, detail.component!!.className)
        // 猫眼甲油胶 belongs to o1, so the detail intent must carry orderId o1.
        assertEquals("o1", detail.getStringExtra("orderId"))

        // x2 is the line's count and ￥59.8 the order's pay_price, shown with the address's name
        // and phone and the order number.
        shows(Robolectric.buildActivity(MyOrderDetailActivity::class.java, detail).setup().get(),
            "张三", "13800000000", "订单编号：SN001", "猫眼甲油胶", "x2", "￥59.8")
    }
}
