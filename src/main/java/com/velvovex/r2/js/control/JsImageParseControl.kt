/*
 * Answers a page script's image request: parseImagePath reads a callback id and an image id from
 * JSON, turns the image into MIME-prefixed Base64, and sendResult hands it with an error code to
 * the page's JavaScript callback. The callback id is shared through a field that parseImagePath
 * must set first.
 */
package com.velvovex.r2.js.control

import android.util.Log
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.velvovex.r2.activity.WebViewBaseActivity
import com.velvovex.r2.bean.JsBaseBean
import com.velvovex.r2.bean.JsErrorBean
import com.velvovex.r2.bean.JsImageParseResultBean
import com.velvovex.r2.bean.JsParseImagePathBean
import com.velvovex.r2.util.ImageUtil
import com.velvovex.r2.util.JsonUtil
import kotlin.properties.Delegates

class JsImageParseControl(private val activity: WebViewBaseActivity) {
    fun parseImagePath(json: String) {
        var storedId: String? = null
        try {
            val type = object : TypeToken<JsBaseBean<JsParseImagePathBean>>() {}.type
            val bean: JsBaseBean<JsParseImagePathBean> = Gson().fromJson<JsBaseBean<JsParseImagePathBean>>(json, type)
            val callbackId = bean.callbackId
            callBackId = callbackId
            // If the JSON fails to parse, storedId stays null and the catch only logs, sending no
            // reply to the page.
            storedId = callbackId
            val content = bean.content
            sendResult(activity.addMime(ImageUtil.imageToBase64(content.imageId)), 0, "")
        } catch (e: Exception) {
            if (storedId != null) sendResult("", 1, e.message ?: "解析失败")
            Log.e(TAG, e.localizedMessage, e)
        }
    }

    private fun sendResult(image: String, code: Int, message: String) {
        val errorBean = JsErrorBean()
        errorBean.message = message
        errorBean.code = code
        val resultBean = JsImageParseResultBean()
        resultBean.image = image
        resultBean.error = errorBean
        // For an id of 7 this calls window.$native.callbacks['7'].callback with the result JSON.
        activity.loadJsMethod("window.\$native.callbacks['" + callBackId + "'].callback", JsonUtil.toJson(resultBean))
    }

    /**
     * Reading this before parseImagePath assigns it throws IllegalStateException.
     */
    private var callBackId by Delegates.notNull<String>()

    companion object {
        private val TAG = "JsImageParseControl"
    }
}
