package cn.lorroro.android.core.platform

import android.content.Context
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

/** Receives what the platform SDK entry activities hand over and passes it on to the app. */
object PlatformSdkGateway {
    private val wechatAuth = MutableSharedFlow<WechatAuthResponse>(extraBufferCapacity = 1)

    val wechatAuthResponses: SharedFlow<WechatAuthResponse> = wechatAuth.asSharedFlow()

    // The stored login state is consumed here, so a response is trusted only for the state this
    // app saved, once and within its age window.
    fun handleWechatAuthResponse(context: Context, code: String, state: String, errorCode: Int, errorMessage: String) {
        val stateValid = WechatAuthStateStore(context).consumeIfValid(state)
        wechatAuth.tryEmit(WechatAuthResponse(code, state, stateValid, errorCode, errorMessage))
    }
}
