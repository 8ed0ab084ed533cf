/*
 * Sends Weex network requests through OkHttp and reports each result to the listener as a
 * WXResponse. Entries in paramMap become request headers, and some of them also set the content
 * type, the fallback body and which shared client is used. When the proxy preference is on, the
 * API host prefix of the URL is replaced with the Retrofit base URL.
 */
package com.cytevan.weex.extend.adapter

import com.cytevan.core.business_center.network.base.okhttp.OkHttpUtil
import com.cytevan.core.business_center.network.base.retrofit.RetrofitUtil
import com.cytevan.core.support.utils.XSharePreferencesUtil
import com.taobao.weex.adapter.IWXHttpAdapter
import com.taobao.weex.common.WXRequest
import com.taobao.weex.common.WXResponse
import java.io.IOException
import java.net.URLEncoder
import java.util.Locale
import okhttp3.Call
import okhttp3.Callback
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response
import okhttp3.internal.http.HttpMethod

class WeexHttpAdapter : IWXHttpAdapter {

    /**
     * Read once when the adapter is built, so later changes to the preference don't affect this
     * instance.
     */
    private val proxyMode = XSharePreferencesUtil.getBoolean("PreferencesKey_ProxyNetworkMode", false)

    override fun sendRequest(request: WXRequest?, listener: IWXHttpAdapter.OnHttpListener?) {
        if (request == null || listener == null) {
            return
        }

        // Upper-casing lets OkHttp's method checks below match names given as "post".
        val method: String = request.method?.uppercase(Locale.getDefault()) ?: "GET"
        var url = request.url
        if (proxyMode) {
            url = url?.replaceFirst("https?://api.lorroro.cn".toRegex(), RetrofitUtil.BASE_URL)
        }
        val builder: Request.Builder = Request.Builder().url(url!!)

        var conentType: String = "application/json"
        var body: String = "{}"
        var defaultClient: Boolean = true
        request.paramMap?.forEach { entry -> run {
            val key: String = entry.key
            val value: String = entry.value
            // This key is matched case-insensitively, while the keys in the when below must match
            // exactly. The entry is still sent as a header through the else branch, and the
            // fallback body becomes "" instead of "{}".
            if (key.uppercase(Locale.getDefault()) == "CONTENT-TYPE") {
                conentType = value
                body = ""
            }

            when (key) {
                "Client-Server-Transform" -> {
                    // "1" switches the request to the static client; the header itself is not sent
                    if (value == "1") {
                        defaultClient = false
                    }
                }

                "user-agent" -> {
                    // URL-encoded so that non-ASCII characters don't make OkHttp reject the header
                    // value.
                    builder.addHeader(key, URLEncoder.encode(value, "UTF-8"))
                }
                else -> builder.addHeader(key, value)
            }
        }}

        var requestBody: RequestBody? = null

        // Only methods that need a body, such as POST or PUT, get one. For example, a POST with no
        // body and no Content-Type entry sends "{}" as application/json.
        if (HttpMethod.requiresRequestBody(method)) {
            requestBody = RequestBody.create(conentType.toMediaTypeOrNull(), request.body ?: body)
        }

        builder.method(method, requestBody)

        val client: OkHttpClient = if (defaultClient) OkHttpUtil.getDefaultClient() else OkHttpUtil.getStaticClient()

        client.newCall(builder.build()).enqueue(object: Callback {
            override fun onFailure(call: Call, e: IOException) {
                val response = WXResponse()
                // Transport failures always report "-1" as both status and error code, so the
                // listener can tell them apart from HTTP statuses.
                response.errorMsg = e?.message ?: "网络"
                response.errorCode = "-1"
                response.statusCode = "-1"
                listener.onHttpFinish(response)
            }

            override fun onResponse(call: Call, response: Response) {
                val weexResponse = WXResponse()
                // If reading the body fails, the request is reported through onFailure instead.
                val data = kotlin.run {
                    try {
                        response.body?.bytes()
                    } catch (e: IOException) {
                        e.printStackTrace()
                        // The return skips onHttpFinish below, so the listener is called only
                        // once.
                        onFailure(call, e)
                        return
                    } ?: kotlin.ByteArray(0)
                }
                val code = response.code
                // Decoded with the platform default charset. A missing body gives an empty array,
                // so data becomes "".
                weexResponse.data = String(data)
                weexResponse.statusCode = code.toString()
                weexResponse.originalData = data
                weexResponse.extendParams = response.headers.toMultimap()
                // Non-2xx responses still go through onHttpFinish with their data. Only errorMsg
                // marks them.
                if (code < 200 || code > 299) {
                    // For example, a 404 keeps statusCode "404" and gets the HTTP reason phrase
                    // here.
                    weexResponse.errorMsg = response.message
                }
                listener.onHttpFinish(weexResponse)
            }
        })
    }
}
