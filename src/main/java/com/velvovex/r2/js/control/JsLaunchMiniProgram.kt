/*
 * Opens a mini program for a page script: the JSON request is parsed, its content is passed to
 * LaunchMiniProgram.open with the application context, and the outcome is sent to the page's
 * JavaScript callback as code 0 or 1. The callback id stays in a local variable and is passed
 * straight to sendResult, so calls share no state.
 */
package com.velvovex.r2.js.control

import android.util.Log
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.velvovex.r2.activity.WebViewBaseActivity
import com.velvovex.r2.bean.JsBaseBean
import com.velvovex.r2.bean.JsErrorBean
import com.velvovex.r2.bean.JsLaunchMiniProgramResultBean
import com.velvovex.r2.bean.LaunchMiniProgramBean
import com.velvovex.r2.control.LaunchMiniProgram
import com.velvovex.r2.util.JsonUtil

class JsLaunchMiniProgram(private val activity: WebViewBaseActivity) {
    fun wxLaunchMiniProgram(json: String) {
        var callbackId: String? = null
        try {
            val type = object : TypeToken<JsBaseBean<LaunchMiniProgramBean>>() {}.type
            val bean: JsBaseBean<LaunchMiniProgramBean> = Gson().fromJson<JsBaseBean<LaunchMiniProgramBean>>(json, type)
            callbackId = bean.callbackId
            val content = bean.content
            val launchMiniProgram = LaunchMiniProgram()
            launchMiniProgram.open(activity.applicationContext, content)
            val errorBean = JsErrorBean()
            errorBean.code = 0
            errorBean.message = ""
            // A missing callback id makes this !! throw inside the try; the catch then sees null
            // and sends nothing.
            sendResult(errorBean, callbackId!!)
        } catch (e: Exception) {
            Log.e("", e.message, e)
            if (callbackId?.isNotBlank() == true) {
                val errorBean = JsErrorBean()
                errorBean.code = 1
                // The exception's own message is only logged, and the page gets this fixed text
                // instead.
                errorBean.message = "打开小程序失败"
                sendResult(errorBean, callbackId!!)
            }
        }

    }

    private fun sendResult(errorBean: JsErrorBean, callbackId: String) {
        val resultBean = JsLaunchMiniProgramResultBean(errorBean)
        activity.loadJsMethod("window.\$native.callbacks['" + callbackId + "'].callback", JsonUtil.toJson(resultBean))
    }
}
