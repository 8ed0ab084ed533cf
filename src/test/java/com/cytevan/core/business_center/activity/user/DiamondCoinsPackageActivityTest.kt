/*
 * Runs DiamondCoinsPackageActivity against LocalApiServer, a JUnit rule whose lambda maps a
 * request path to a JSON body and which records paths in api.requests. The test signs in, waits
 * for the list to fill, clicks the package row, picks WeChat in the pay-type popup and submits. It
 * passes when the wechat.json payment request was sent and the "not installed" toast appeared. The
 * @After sign-out keeps the saved session out of later tests.
 */
package com.cytevan.core.business_center.activity.user

import android.app.Application
import android.view.View
import androidx.test.core.app.ApplicationProvider
import com.cytevan.core.business_center.R
import com.cytevan.core.business_center.models.UserModel
import com.cytevan.core.business_center.utils.UserDataUtil
import com.cytevan.core.support.widgets.pulltorefresh.PullToRefreshRecyclerView
import com.cytevan.testing.LocalApiServer
import com.cytevan.testing.LocalApiServer.Companion.waitFor
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/**
 * 钻石币充值 (the coin packages) against a local server: a signed-in user taps a package, picks 微信支付 and pays;
 * the server's prepay data goes to the WeChat SDK, which finds no WeChat on the device.
 */
@RunWith(RobolectricTestRunner::class)
class DiamondCoinsPackageActivityTest {

    @get:Rule
    val api = LocalApiServer { path, _ ->
        when {
            // One package, p6, with 60 coins at 6.0; its id forms the payment path
            // /payment/packages/p6/wechat.json below.
            path.endsWith("/diamond_coin_packages.json") -> """{"error_code":0,"data":{"list":[{"package_id":"p6","count":60,"price":6.0}]}}"""
            path.endsWith("/diamond_coin_count.json") -> """{"error_code":0,"data":0}"""
            path.endsWith("/payment/packages/p6/wechat.json") -> """{"error_code":0,"data":{"prepay_id":"wx-prepay-6"}}"""
            else -> """{"error_code":0,"data":{}}"""
        }
    }

    @After
    fun signOut() {
        UserDataUtil.getInstance().loginOut()
    }

    @Test
    fun payingAPackageWithWechatSaysWechatIsNotInstalled() {
        UserDataUtil.getInstance().loginSaveUserModel(UserModel().apply { uid = "me"; access_token = "tok" })
        val page = Robolectric.buildActivity(DiamondCoinsPackageActivity::class.java).setup().get()
        val list = page.findViewById<PullToRefreshRecyclerView>(R.id.list).refreshableView
        // The adapter holds three items once loaded, with the one package at position 1.
        waitFor { list.adapter!!.itemCount == 3 }
        // Lays out the list so findViewHolderForAdapterPosition can return a holder.
        LocalApiServer.layOut(list)
        // the header, then the package
        list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        val app = shadowOf(ApplicationProvider.getApplicationContext<Application>())
        // Kept before the pay-type popup opens, because latestPopupWindow then points at that
        // newer popup.
        val pay = app.latestPopupWindow!!.contentView
        pay.findViewById<View>(R.id.ll_pay_type).performClick()
        // The pay-type chooser is now the newest popup; after choosing WeChat, submit is pressed
        // in the first popup kept in pay.
        app.latestPopupWindow!!.contentView.findViewById<View>(R.id.ll_pay_wechet).performClick()
        pay.findViewById<View>(R.id.tv_pay_submit).performClick()
        // The toast is the sign that the prepay data reached the WeChat SDK.
        waitFor { ShadowToast.showedToast("您还没有安装微信！") }

        assertTrue(api.requests.toString(), api.requests.any { it.endsWith("/payment/packages/p6/wechat.json") })
        assertTrue(ShadowToast.showedToast("您还没有安装微信！"))
    }
}
