/*
 * Serves pay data from a local HttpServer, answering order_tn for paths containing unionpay and
 * order_info for every other path, and logs each path with its request body. Each test makes a
 * PaymentMethodHelper for order o-77 whose callback appends paid, or the code and message, to
 * results. For UnionPay the test finds the started UPPayResultActivity, runs it, and hands its
 * result back through onActivityResult. tearDown resets the UPPayAssistEx answer to fail so that
 * one test's answer does not carry over.
 */
package com.cytevan.mall.factory

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.cytevan.core.business_center.factorys.orderpay.OrderPayCompat
import com.cytevan.core.business_center.interfaces.OnPayCallback
import com.cytevan.core.business_center.utils.pay.PayType
import com.cytevan.core.support.utils.helper.AppContextHelper
import com.cytevan.testing.LocalApi
import com.sun.net.httpserver.HttpServer
import com.unionpay.UPPayAssistEx
import com.unionpay.UPPayResultActivity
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
 * Paying an order through the app's pay helper: the server's pay data (a local server here) goes to
 * the pay SDK, and as no SDK pays on this machine, the order comes back unpaid.
 */
@RunWith(RobolectricTestRunner::class)
class PaymentMethodHelperTest {

    private lateinit var server: HttpServer
    /**
     * Concurrent because the server thread adds while the test thread reads.
     */
    private val requests = ConcurrentLinkedQueue<String>()
    private val results = mutableListOf<String>()
    /**
     * Built when the test instance is constructed, so each test gets its own host activity.
     */
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()

    @Before
    fun setUp() {
        AppContextHelper.init(ApplicationProvider.getApplicationContext<Application>())
        server = HttpServer.create(LocalApi.address, 0)
        server.createContext("/") { exchange ->
            val form = exchange.requestBody.readBytes().toString(Charsets.UTF_8)
            requests.add(exchange.requestURI.path + " " + form)
            // The path alone picks the answer, so every non-unionpay path gets the order_info
            // answer.
            val body = if (exchange.requestURI.path.contains("unionpay")) """{"error_code":0,"data":{"order_tn":"tn-77"}}"""
                else """{"error_code":0,"data":{"order_info":"partner=1&out_trade_no=o-77"}}"""
            val bytes = body.toByteArray()
            exchange.responseHeaders.add("Content-Type", "application/json")
            exchange.sendResponseHeaders(200, bytes.size.toLong())
            exchange.responseBody.use { it.write(bytes) }
        }
        server.start()
        LocalApi.point()
    }

    @After
    fun tearDown() {
        server.stop(0)
        UPPayAssistEx.answerWith("fail")
    }

    private fun waitFor(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    /**
     * An ORDER_ID pay bean for o-77, the id the pay request's form is checked for.
     */
    private fun helper() = PaymentMethodHelper(activity, PaymentMethodHelper.PayBean(OrderPayCompat.ORDER_ID, "o-77")).apply {
        setOnPayCallback(object : OnPayCallback {
            override fun successPay() { results.add("paid") }
            // A failure is recorded as code and message joined by a space, for example 0 支付失败！.
            override fun failPay(payCode: String?, msg: String?) { results.add("$payCode $msg") }
        })
    }

    /** The UnionPay screen runs and its answer goes back through the host's onActivityResult. */
    private fun unionPayScreenAnswers(helper: PaymentMethodHelper) {
        var started: Intent? = null
        // Peeks so that the started request stays queued for the read below, and captures its
        // intent while polling.
        waitFor { shadowOf(activity).peekNextStartedActivityForResult()?.also { started = it.intent } != null }
        val request = shadowOf(activity).nextStartedActivityForResult
        // The result screen must be the target, and its tn extra must carry the server's order_tn.
        assertEquals(UPPayResultActivity::class.java.name, request.intent.component!!.className)
        assertEquals("tn-77", started!!.getStringExtra("tn"))
        val screen = Robolectric.buildActivity(UPPayResultActivity::class.java, request.intent).setup().get()
        // The screen finishes during setup, so its result is already set when it is read.
        assertTrue(screen.isFinishing)
        // Passes back the request code the helper started with, so the helper matches the result
        // to its own request.
        helper.onActivityResult(request.requestCode, shadowOf(screen).resultCode, shadowOf(screen).resultIntent)
    }

    @Test
    fun unionPayComesBackUnpaid() {
        val helper = helper()

        helper.toPay(PayType.Union, null)
        unionPayScreenAnswers(helper)

        // With the default answer, the outcome is a failure with code 0.
        assertEquals(listOf("0 支付失败！"), results)
        // among what else the app asked the API (its start-up requests come here too)
        val pay = requests.single { it.contains("unionpay") }
        assertTrue(pay, pay.contains("order_id=o-77"))

        // only a test's own call sets another answer; the helper reads it as the plugin's result
        UPPayAssistEx.answerWith("cancel")
        helper.toPay(PayType.Union, null)
        unionPayScreenAnswers(helper)
        // last(), because results now holds both attempts.
        assertEquals("0 用户取消了支付", results.last())
    }

    @Test
    fun alipayComesBackUnpaid() {
        helper().toPay(PayType.Ali, null)

        // The Alipay outcome arrives asynchronously, so the test waits for the first result.
        waitFor { results.isNotEmpty() }

        assertEquals(listOf("4000 本机没有支付宝，未支付"), results)
        val pay = requests.single { it.contains("alipay") }
        // The form sent to the alipay path carries type=alipay.
        assertTrue(pay, pay.contains("type=alipay"))
    }

    @Test
    fun aPayScreenClosedWithNoAnswerReportsNothing() {
        // Request code 10 with RESULT_CANCELED and an empty intent must reach neither callback.
        helper().onActivityResult(10, Activity.RESULT_CANCELED, Intent())

        assertEquals(emptyList<String>(), results)
    }
}
