package com.cytevan.util

import android.net.Uri
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import com.alipay.android.app.sdk.AliPay
import com.cytevan.activity.R
import com.cytevan.activity.WebActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * A legacy page's payment link (UrlRouter's "payment" route, alipay): the payment runs on its own
 * thread, and its answer opens the page's success address, or its failure address with the
 * status and memo filled in; the paying screen closes.
 */
@RunWith(RobolectricTestRunner::class)
class LegacyPaymentTest {

    @After
    fun answerUnpaidAgain() {
        AliPay.answerWith("4000")
    }

    @Test
    fun anUnpaidPaymentOpensTheFailureAddress() {
        val (from, url) = pay()

        assertEquals("http://pay.example/fail?code=4000&msg=本机没有支付宝，未支付", url)
        assertTrue(from.isFinishing)
    }

    @Test
    fun aPaidOneOpensTheSuccessAddress() {
        AliPay.answerWith("9000")

        val (from, url) = pay()

        assertEquals("http://pay.example/succ", url)
        assertTrue(from.isFinishing)
    }

    /** Routes the payment link from a screen; the screen and the address the answer opened. */
    private fun pay(): Pair<AppCompatActivity, String> {
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java)
        controller.get().setTheme(R.style.Theme_AppCompat_Light_NoActionBar)
        val from = controller.setup().get()

        UrlRouter.getInstance().route(from, "lorroro://payment?payment_type=alipay&order_info=" + Uri.encode("订单 7") +
                "&callback_url_succ=" + Uri.encode("http://pay.example/succ") +
                "&callback_url_fail=" + Uri.encode("http://pay.example/fail?code={error_code}&msg={error_msg}"))

        val end = System.currentTimeMillis() + 10_000
        var next = shadowOf(from).nextStartedActivity
        while (next == null) {
            assertTrue("no page opened", System.currentTimeMillis() < end)
            Thread.sleep(10)
            shadowOf(Looper.getMainLooper()).idle()
            next = shadowOf(from).nextStartedActivity
        }
        assertEquals(WebActivity::class.java.name, next.component!!.className)
        return from to next.getStringExtra("url")!!
    }
}
