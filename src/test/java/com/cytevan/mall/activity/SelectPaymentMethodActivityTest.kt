/*
 * Runs SelectPaymentMethodActivity against a LocalApiServer rule that answers payment methods by
 * the order_id query and records PUT bodies for order o1. A user is saved before each test and
 * signed out after it. Each test builds the page from a SelectPaymentMethodIntent extra and waits
 * until the given method names show. It then taps rows found through clickable and reads each
 * row's cb_select box. The first test goes through the confirm dialog and checks the PUT and the
 * next activity; the others check which boxes stay checked.
 */
package com.cytevan.mall.activity

import android.app.Application
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.test.core.app.ApplicationProvider
import com.cytevan.core.business_center.content.intents.SelectPaymentMethodIntent
import com.cytevan.core.business_center.models.UserModel
import com.cytevan.core.business_center.utils.UserDataUtil
import com.cytevan.core.support.utils.helper.AppContextHelper
import com.cytevan.mall.R
import com.cytevan.testing.LocalApiServer
import com.cytevan.testing.LocalApiServer.Companion.layOut
import com.cytevan.testing.LocalApiServer.Companion.texts
import com.cytevan.testing.LocalApiServer.Companion.waitFor
import java.util.concurrent.ConcurrentLinkedQueue
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/**
 * Paying an order on 选择支付方式 against a local server: the page lists the server's payment
 * methods with the amount due; choosing 货到付款 and confirming it sets the order to cash on
 * delivery and opens the order's completion page.
 */
@RunWith(RobolectricTestRunner::class)
class SelectPaymentMethodActivityTest {

    /**
     * Bodies of PUTs to order o1 in arrival order. The queue is concurrent because the server side
     * adds while the test reads.
     */
    private val puts = ConcurrentLinkedQueue<String>()

    @get:Rule
    val api = LocalApiServer { path, request ->
        when {
            // Order o2: 支付宝 comes second and is selected by default; o3 adds 花呗分期 with one plan.
            path.endsWith("/payment_methods.json") && request.requestUrl!!.queryParameter("order_id") == "o2" ->
                """{"error_code":0,"data":{"list":[{"name":"微信支付","type":"wechatpay","available":true},{"name":"支付宝","type":"alipay","available":true}]}}"""
            // Branches are tried in order, so the o2 and o3 lists must come before the plain
            // payment_methods branch, which answers every other order id, o1 included.
            path.endsWith("/payment_methods.json") && request.requestUrl!!.queryParameter("order_id") == "o3" ->
                """{"error_code":0,"data":{"list":[{"name":"微信支付","type":"wechatpay","available":true},{"name":"支付宝","type":"alipay","available":true},
                {"name":"花呗分期","type":"alipay_hb_fq","available":true,"sub_payment_methods":[{"name":"3期","desc":"每期20元","param":"3"}]}]}}"""
            path.endsWith("/payment_methods.json") -> """{"error_code":0,"data":{"list":[{"name":"支付宝","type":"alipay","available":true},
                {"name":"微信支付","type":"wechatpay","available":true},{"name":"货到付款","type":"cod","available":true,"desc":"送货上门后付款"}]}}"""
            // Only a PUT to o1 is recorded and answered with success; any other request falls
            // through to the error answer.
            path.endsWith("/mall/order/orders/o1.json") && request.method == "PUT" -> {
                // clone() reads a copy, leaving the recorded body itself unread.
                puts.add(request.body.clone().readUtf8())
                """{"error_code":0,"data":null}"""
            }
            else -> """{"error_code":20101,"error_description":"没有数据"}"""
        }
    }

    @Before
    fun signIn() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        AppContextHelper.init(app)
        UserDataUtil.getInstance().initData(app)
        // A saved signed-in user is needed by the page's requests for the whole test.
        UserDataUtil.getInstance().loginSaveUserModel(UserModel().apply { uid = "7"; access_token = "token" })
    }

    @After
    fun signOut() {
        // Signs out so the saved user does not carry over into other tests.
        UserDataUtil.getInstance().loginOut()
    }

    /**
     * Finds the first TextView, depth first, whose text equals the label exactly, then climbs to
     * the nearest view with a click listener, which may be the TextView itself. Returns null if
     * the label is missing or no ancestor is clickable.
     */
    private fun clickable(root: View, text: String): View? {
        fun find(v: View): TextView? = when (v) {
            is TextView -> v.takeIf { it.text.toString() == text }
            is ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { find(v.getChildAt(it)) }
            else -> null
        }
        var view: View? = find(root)
        // as? View ends the climb at the view root, whose parent is not a View.
        while (view != null && !view.hasOnClickListeners()) view = view.parent as? View
        return view
    }

    @Test
    fun cashOnDeliveryConfirmedSetsTheOrderAndOpensItsCompletion() {
        // The first argument is the current epoch second plus 3600; a price of 59.8 shows as
        // ￥59.8.
        val order = SelectPaymentMethodIntent(System.currentTimeMillis() / 1000 + 3600, "order_id", "o1").apply { price = 59.8 }
        val intent = Intent(ApplicationProvider.getApplicationContext(), SelectPaymentMethodActivity::class.java)
            .putExtra("selectPaymentMethod", order)
        val page = Robolectric.buildActivity(SelectPaymentMethodActivity::class.java, intent).setup().get()
        val root = page.window.decorView
        val items = listOf("支付宝", "微信支付", "货到付款", "￥59.8")
        // layOut runs inside the wait so that rows bound after a response are measured and their
        // texts can be read.
        waitFor { layOut(root); texts(root).containsAll(items) }
        layOut(root)
        // The recorded requests and the current texts form the failure message.
        assertTrue(api.requests.toString() + "\n" + texts(root), texts(root).containsAll(items))

        // Selects the 货到付款 row first; the pay button then raises the confirm dialog read below.
        clickable(root, "货到付款")!!.performClick()
        page.findViewById<TextView>(R.id.tv_pay).performClick()
        val confirm = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals("确认货到付款吗", confirm.findViewById<TextView>(android.R.id.message)!!.text.toString())
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // The page finishing marks the end of the confirm flow, so the PUT and the started
        // activity are checked only after it.
        waitFor { page.isFinishing }

        // Exactly one PUT, with the form body cod=1.
        assertEquals(listOf("cod=1"), puts.toList())
        assertEquals(OrderComplementActivity::class.java.name, shadowOf(page).nextStartedActivity.component!!.className)
    }

    /**
     * Same start as the first test for any order id. It waits for every given name, then lays out
     * once more so later checks see the final rows.
     */
    private fun open(orderId: String, vararg names: String): View {
        val order = SelectPaymentMethodIntent(System.currentTimeMillis() / 1000 + 3600, "order_id", orderId).apply { price = 59.8 }
        val intent = Intent(ApplicationProvider.getApplicationContext(), SelectPaymentMethodActivity::class.java)
            .putExtra("selectPaymentMethod", order)
        val root = Robolectric.buildActivity(SelectPaymentMethodActivity::class.java, intent).setup().get().window.decorView
        waitFor { layOut(root); texts(root).containsAll(names.toList()) }
        layOut(root)
        return root
    }

    /**
     * Lays out first because a tap may rebind rows, then reads the box inside the clickable row
     * with that name.
     */
    private fun checked(root: View, name: String): Boolean {
        layOut(root)
        return clickable(root, name)!!.findViewById<CheckBox>(R.id.cb_select).isChecked
    }

    @Test
    fun tappingTheMethodSelectedByDefaultKeepsItSelected() {
        val root = open("o2", "微信支付", "支付宝")
        // 支付宝 is checked from the server list alone, before any tap.
        assertTrue(checked(root, "支付宝"))

        // Tapping the method that is already selected must not clear it.
        clickable(root, "支付宝")!!.performClick()

        assertTrue(checked(root, "支付宝"))
        assertFalse(checked(root, "微信支付"))
    }

    @Test
    fun anInstalmentPlanChosenLeavesOnlyTheInstalmentsSelected() {
        val root = open("o3", "微信支付", "支付宝", "花呗分期")

        // Tapping 花呗分期 opens the plan dialog, which is the latest dialog shown.
        clickable(root, "花呗分期")!!.performClick()
        val plans = ShadowDialog.getLatestDialog()
        val planRoot = plans.window!!.decorView
        // The dialog's views are laid out before its rows are searched.
        layOut(planRoot)
        clickable(planRoot, "3期")!!.performClick()
        // Submits the chosen 3期 plan.
        plans.findViewById<View>(R.id.tv_submit).performClick()

        // After a plan is chosen, only the instalment row stays checked.
        assertTrue(checked(root, "花呗分期"))
        assertFalse(checked(root, "支付宝"))
        assertFalse(checked(root, "微信支付"))
    }
}
