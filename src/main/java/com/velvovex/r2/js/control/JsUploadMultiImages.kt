/*
 * Parses a page request listing images, uploads each one, zips the per-image results into one list
 * and passes it to the page's JavaScript callback. uploadImages stores the callback id that
 * sendResult reads, so it must run before any result is sent. A failed image becomes an
 * unsuccessful entry instead of failing the batch.
 */
package com.velvovex.r2.js.control

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.velvovex.r2.activity.WebViewBaseActivity
import com.velvovex.r2.aliyunoss.UrlProcess
import com.velvovex.r2.bean.JsBaseBean
import com.velvovex.r2.bean.JsErrorBean
import com.velvovex.r2.bean.JsUpLoadImgBean
import com.velvovex.r2.bean.JsUploadMultiImageResultBean
import com.velvovex.r2.bean.JsUploadMultiImageResultItem
import com.velvovex.r2.bean.JsUploadMultiImagesBean
import com.velvovex.r2.rx.RxAliyun
import com.velvovex.r2.rx.SimpleAction
import com.velvovex.r2.util.JsonUtil
import kotlin.properties.Delegates
import rx.Observable

/**
 * 多图片上传
 */
class JsUploadMultiImages(private val activity: WebViewBaseActivity) {
    private var callBackId by Delegates.notNull<String>()

    private fun createUploadObservables(images: List<JsUpLoadImgBean>): List<Observable<JsUploadMultiImageResultItem>> {
        return images.map {
            bean ->
            val result = Observable.defer {
                // uploadType 1 goes through uploadString, whose value is used as the URL; other
                // types go through uploadOnSubscribe, and the URL is built from bucket and
                // imageName.
                val result = if (bean.uploadType == 1)
                    RxAliyun.uploadString(bean.imageName, bean.image, bean.bucket, activity.applicationContext)
                else
                    Observable.create(RxAliyun.uploadOnSubscribe(bean.image, bean.bucket, bean.imageName,
                            activity.applicationContext)).map {
                        UrlProcess.mapOssToHttp(bean.bucket, bean.imageName)
                    }
                result.map { url ->
                    val item = JsUploadMultiImageResultItem()
                    item.uploadSuccess = true
                    item.imageUrl = url
                    item.id = bean.id
                    item
                }.onErrorReturn {
                    val item = JsUploadMultiImageResultItem()
                    item.uploadSuccess = false
                    item.imageUrl = ""
                    item.id = bean.id
                    item
                }
            }
            result
        }
    }

    fun uploadImages(json: String) {
        val type = object : TypeToken<JsBaseBean<JsUploadMultiImagesBean>>() {}.type
        val bean: JsBaseBean<JsUploadMultiImagesBean> = Gson().fromJson(json, type)
        callBackId = bean.callbackId
        val images = bean.content.images
        // 把多个observable zip一下，合成一个结果
        rx.Observable.zip((createUploadObservables(images))) {
            values -> values.map { it as JsUploadMultiImageResultItem }
        }.defaultIfEmpty(ArrayList<JsUploadMultiImageResultItem>()).subscribe(object : SimpleAction<List<JsUploadMultiImageResultItem>>() {
            override fun onNext(result: List<JsUploadMultiImageResultItem>) {
                sendResult(result, 0, "")
            }

            // Reports code 1 with the exception message and no images; success uses code 0 and an
            // empty message.
            override fun onError(e: Throwable) {
                super.onError(e)
                sendResult(ArrayList<JsUploadMultiImageResultItem>(), 1, e.message ?: "")
            }
        })
    }

    private fun sendResult(images: List<JsUploadMultiImageResultItem>, errorCode: Int, errorMsg: String) {
        val errorBean = JsErrorBean()
        errorBean.message = errorMsg
        errorBean.code = errorCode
        val resultBean = JsUploadMultiImageResultBean()
        resultBean.images = images
        resultBean.error = errorBean
        // Gson.toJson quotes and escapes the id, so id abc gives
        // window.$native.callbacks["abc"].callback.
        activity.loadJsMethod("window.\$native.callbacks[" + Gson().toJson(callBackId) + "].callback",
                JsonUtil.toJson(resultBean))
    }

}
