/*
 * The rule answers the VIP preview with one 季卡 rule and two pay methods, and records each order
 * body. The test opens the page through RouteProxy from a plain host activity and taps the second
 * row's check box with real touch events. It then submits and checks the single order's
 * payment_type.
 */
package com.cytevan.mall.view.activity

import android.app.Application
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.widget.CheckBox
import androidx.appcompat.app.AppCompatActivity
import androidx.test.core.app.ApplicationProvider
import com.cytevan.core.business_center.models.UserModel
import com.cytevan.core.business_center.route.RouteProxy
import com.cytevan.core.business_center.utils.UserDataUtil
import com.cytevan.core.support.utils.helper.AppContextHelper
import com.cytevan.mall.R
import com.cytevan.mall.view.widget.MemberPayMethodView
import com.cytevan.testing.LocalApiServer
import com.cytevan.testing.LocalApiServer.Companion.layOut
import com.cytevan.testing.LocalApiServer.Companion.waitFor
import java.net.URLDecoder
import java.util.concurrent.ConcurrentLinkedQueue
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * 购买超级会员 (lorroro://recharge_super_vip) against a local server: a tap on 微信支付's check box
 * picks 微信支付, and 提交 posts the order to be paid with WeChat.
 */
@RunWith(RobolectricTestRunner::class)
class SuperMemberOrderPreviewActivityTest {

    private val orders = ConcurrentLinkedQueue<String>()

    @get:Rule
    val api = LocalApiServer { path, request ->
        when {
            path.endsWith("/premium/vip/order/preview.json") ->
                """{"error_code":0,"data":{"rule":[{"id":3,"type":2,"period_unit":4,"period_unit_name":"季卡","original_price":90,"unit_price":60}],
                    "pay_method":[{"name":"支付宝","type":"alipay","available":true},{"name":"微信支付","type":"wechatpay","available":true}]}}"""
            path.endsWith("/premium/vip/order.json") -> {
                orders.add(URLDecoder.decode(request.body.clone().readUtf8(), "UTF-8"))
                """{"error_code":0,"data":{"type":2,"order_id":9}}"""
            }
            else -> """{"error_code":20101,"error_description":"没有数据"}"""
        }
    }

    @Before
    fun signIn() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        AppContextHelper.init(app)
        UserDataUtil.getInstance().initData(app)
        UserDataUtil.getInstance().loginSaveUserModel(UserModel().apply { uid = "7"; access_token = "token" })
    }

    @After
    fun signOut() {
        UserDataUtil.getInstance().loginOut()
    }

    @Test
    fun aTapOnWechatsBoxOrdersWithWechat() {
        // The host's AppCompat theme is set before setup, as AppCompatActivity needs one to create
        // its views.
        val from = Robolectric.buildActivity(AppCompatActivity::class.java).apply { get().setTheme(R.style.Theme_AppCompat_Light_NoActionBar) }.setup().get()
        RouteProxy.getInstance().routeTo(from, "lorroro://recharge_super_vip?period_unit=4")
        // The page is built from the intent the route started, so the route's query reaches it.
        val page = Robolectric.buildActivity(SuperMemberOrderPreviewActivity::class.java, shadowOf(from).nextStartedActivity).setup().get()
        val root = page.window.decorView
        val methods = page.findViewById<MemberPayMethodView>(R.id.vPayMethod)
        // There are two rows once the preview's pay_method list is shown.
        waitFor { methods.childCount == 2 }
        layOut(root)

        // a finger on the box of the second row, 微信支付
        val box = methods.getChildAt(1).findViewById<CheckBox>(R.id.cbSelect)
        // The touch lands at the box's centre in window coordinates, so the events go through the
        // root's dispatch as a finger's would, unlike performClick.
        val at = IntArray(2).also { box.getLocationInWindow(it) }
        listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP).forEach {
            // MotionEvent.obtain arguments: down time and event time 0, the action, x, y, and no
            // meta state.
            root.dispatchTouchEvent(MotionEvent.obtain(0, 0, it, at[0] + box.width / 2f, at[1] + box.height / 2f, 0))
        }
        // This runs anything the tap posted to the main thread before 提交 is pressed.
        shadowOf(Looper.getMainLooper()).idle()
        page.findViewById<View>(R.id.tvSubmit).performClick()
        // This waits until the handler has recorded the order.
        waitFor { orders.isNotEmpty() }

        // A single order whose form body names wechatpay, the type of the second pay method.
        assertTrue(orders.toString(), orders.single().contains("payment_type=wechatpay"))
    }
}
