/*
 * Receives WeChat callback intents, passes them to the WeChat SDK to dispatch back into this
 * activity, and sends sign-in results to the platform gateway. Both a fresh launch and a
 * redelivered intent go through handle. The activity closes right away unless analytics consent is
 * enabled, an app id and an intent are present, and the SDK accepts the intent. After an accepted
 * intent the SDK calls onReq or onResp, and onResp closes the activity once it has reported.
 */
package com.cytevan.activity.wxapi

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import cn.lorroro.android.core.platform.PlatformSdkGateway
import cn.lorroro.android.core.privacy.AnalyticsConsentStore
import com.tencent.mm.opensdk.constants.ConstantsAPI
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.tencent.mm.opensdk.openapi.WXAPIFactory

class WXEntryActivity : Activity(), IWXAPIEventHandler {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        handle(intent)
    }

    /**
     * Covers an already-running instance receiving another callback intent, which would otherwise
     * go unhandled.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        handle(intent)
    }

    override fun onReq(req: BaseReq?) {
    }

    override fun onResp(resp: BaseResp?) {
        // Only sign-in responses are reported. If the cast fails, code and state are sent as empty
        // strings, while the error code and text still come from the base response.
        if (resp != null && resp.type == ConstantsAPI.COMMAND_SENDAUTH) {
            val authResp = resp as? SendAuth.Resp
            PlatformSdkGateway.handleWechatAuthResponse(
                applicationContext,
                authResp?.code.orEmpty(),
                authResp?.state.orEmpty(),
                resp.errCode,
                resp.errStr.orEmpty()
            )
        }
        // Runs for every response, reported or not, so the activity does not stay open after a
        // callback.
        finish()
    }

    private fun handle(intent: Intent?) {
        if (!AnalyticsConsentStore(applicationContext).isEnabled) {
            finish()
            return
        }
        val appId = ""
        if (appId.isBlank() || intent == null) {
            finish()
            return
        }
        // A new API object is built for each intent. When handleIntent returns false the SDK has
        // not taken the intent, so the activity closes here instead.
        val api: IWXAPI = WXAPIFactory.createWXAPI(this, appId, false)
        if (!api.handleIntent(intent, this)) {
            finish()
        }
    }
}
