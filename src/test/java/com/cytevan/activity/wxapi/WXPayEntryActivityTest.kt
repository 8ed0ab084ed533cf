/*
 * Checks that a WeChat pay response travels from the WeChat SDK's sending helper, through
 * WXPayEntryActivity, to the WechatPay that registered a callback. answerFromWechat packs a
 * PayResp into a bundle and sends it with MMessageActV2 the way the WeChat app would. Robolectric
 * records the resulting start request instead of running it, so the test picks up that intent and
 * launches the screen with it. A cancel followed by a success must reach the same callback, in
 * that order, before onDestroy.
 */
package com.cytevan.activity.wxapi

import android.app.Activity
import android.app.Application
import android.os.Bundle
import androidx.test.core.app.ApplicationProvider
import com.cytevan.core.business_center.factorys.orderpay.pay.WechatPay
import com.cytevan.core.business_center.interfaces.OnPayCallback
import com.cytevan.core.business_center.models.mall.WechatPayInfoModelResult
import com.tencent.mm.opensdk.channel.MMessageActV2
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelpay.PayResp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * WeChat answers a pay request by starting <package>.wxapi.WXPayEntryActivity with the response;
 * the screen hands it on to the WechatPay that waits for it, which tells the order's pay callback.
 */
@RunWith(RobolectricTestRunner::class)
class WXPayEntryActivityTest {

    private fun answerFromWechat(app: Application, errCode: Int, errStr: String?) {
        val extras = Bundle()
        // toBundle writes errCode, errStr and prepayId into extras under the SDK's own keys, which
        // is where the screen reads them back.
        PayResp().apply { this.errCode = errCode; this.errStr = errStr; prepayId = "wx-prepay-1" }.toBundle(extras)
        extras.putString("wx_token_key", "com.tencent.mm.openapi.token")
        MMessageActV2.send(app, MMessageActV2.Args().apply {
            targetPkgName = app.packageName
            targetClassName = app.packageName + ".wxapi.WXPayEntryActivity"
            content = "weixin://sendresp?appid=YOUR_WECHAT_APP_ID"
            bundle = extras
        })
        // Under Robolectric, MMessageActV2.send only records the intent on the shadow application,
        // and nextStartedActivity removes it from that record.
        val intent = shadowOf(app).nextStartedActivity
        // resolveActivity returns null when no manifest entry matches the package and class set in
        // the Args.
        assertNotNull("registered in the manifest", app.packageManager.resolveActivity(intent, 0))
        val screen = Robolectric.buildActivity(WXPayEntryActivity::class.java, intent).setup().get()
        // The screen must finish itself once it has handed the response on, because nothing else
        // closes it.
        assertTrue(screen.isFinishing)
    }

    @Test
    fun aPayResponseReachesTheWaitingWechatPay() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        val results = mutableListOf<String>()
        // WechatPay takes an Activity, so a bare one is built and set up to host it.
        val pay = WechatPay(Robolectric.buildActivity(Activity::class.java).setup().get())
        pay.initPayData(WechatPayInfoModelResult(), object : OnPayCallback {
            override fun successPay() { results.add("success") }
            override fun failPay(errorCode: String, errorMsg: String?) { results.add("fail $errorCode $errorMsg") }
        })
        // onDestroy sits in finally so the WechatPay is destroyed even when an assertion inside
        // answerFromWechat fails.
        try {
            answerFromWechat(app, BaseResp.ErrCode.ERR_USER_CANCEL, "用户取消")
            answerFromWechat(app, BaseResp.ErrCode.ERR_OK, null)
        } finally {
            pay.onDestroy()
        }
        // In the SDK, ERR_USER_CANCEL is -2, so the first answer is reported as "fail -2 用户取消".
        // ERR_OK then calls successPay, which adds "success".
        assertEquals(listOf("fail -2 用户取消", "success"), results)
    }
}
