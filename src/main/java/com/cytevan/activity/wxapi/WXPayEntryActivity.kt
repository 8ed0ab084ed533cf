package com.cytevan.activity.wxapi

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.cytevan.core.business_center.event_bus.WechatEvent
import com.tencent.mm.opensdk.constants.ConstantsAPI
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.ypy.eventbus.EventBus

/**
 * WeChat starts <package>.wxapi.WXPayEntryActivity with the result of a PayReq that WechatPay sent;
 * the result goes on to WechatPay as a WechatEvent on the default EventBus.
 */
class WXPayEntryActivity : Activity(), IWXAPIEventHandler {
    private lateinit var api: IWXAPI

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The same app id as WechatPay's request.
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID")
        handle(intent)
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        setIntent(intent)
        handle(intent)
    }

    override fun onReq(req: BaseReq?) {
    }

    override fun onResp(resp: BaseResp?) {
        if (resp != null && resp.type == ConstantsAPI.COMMAND_PAY_BY_WX) {
            EventBus.getDefault().post(WechatEvent(resp))
        }
        finish()
    }

    private fun handle(intent: Intent?) {
        // Not a WeChat callback: no onResp follows to close the screen.
        if (intent == null || !api.handleIntent(intent, this)) {
            finish()
        }
    }
}
