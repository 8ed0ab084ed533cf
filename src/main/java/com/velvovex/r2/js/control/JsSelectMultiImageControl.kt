/*
 * Lets a page script pick several images from the album. selectMultiImage stores the callback id
 * and request in fields, opens the picker, and registers a one-shot activity-result listener;
 * handleActivityResult then returns either the picked paths or their Base64 data to the page's
 * JavaScript callback through sendResult. Both fields must be set before the result arrives, and a
 * second request before then overwrites them and replaces the listener.
 */
package com.velvovex.r2.js.control

import android.content.Intent
import android.util.Log
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.cytevan.core.business_center.utils.TakePhotosUtil
import com.velvovex.r2.activity.WebViewBaseActivity
import com.velvovex.r2.bean.JsBaseBean
import com.velvovex.r2.bean.JsErrorBean
import com.velvovex.r2.bean.JsSelectMultiImageBean
import com.velvovex.r2.bean.JsSelectMultiImageResultBean
import com.velvovex.r2.rx.SimpleAction
import com.velvovex.r2.util.ImageUtil
import com.velvovex.r2.util.JsonUtil
import kotlin.properties.Delegates
import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class JsSelectMultiImageControl(private val webViewBaseActivity: WebViewBaseActivity) {


    /**
     * There is no try/catch here, so a JSON parse error propagates to the caller and no reply is
     * sent.
     */
    fun selectMultiImage(json: String) {
        val type = object : TypeToken<JsBaseBean<JsSelectMultiImageBean>>() {}.type
        val bean: JsBaseBean<JsSelectMultiImageBean> = Gson().fromJson<JsBaseBean<JsSelectMultiImageBean>>(json, type)
        val callbackId = bean.callbackId
        callBackId = callbackId
        val content = bean.content
        //保存到全局变量
        jsSelectMultiImageBean = content
        TakePhotosUtil.takePhotosByAlbum(webViewBaseActivity, jsSelectMultiImageBean.currentLength, jsSelectMultiImageBean.maxSize)
        webViewBaseActivity.setOnActivityResultListener(object : WebViewBaseActivity.OnActivityResultListener {
            override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
                handleActivityResult(requestCode, resultCode, data);
                // Clearing the listener after one result keeps later activity results from being
                // handled as another selection.
                webViewBaseActivity.setOnActivityResultListener(null);
            }

        })
    }

    private fun createImageObservables(list: List<String>): List<Observable<String>> {
        return list.map {
            // defer delays reading each file until zip subscribes; the conversion runs on the IO
            // scheduler and results arrive on the main thread, where loadJsMethod is then called.
            Observable.defer {
                Observable
                        .fromCallable { webViewBaseActivity.addMime(ImageUtil.imageToBase64(it)) }
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
            }
        }
    }

    private fun handleActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        val list = TakePhotosUtil.onActivityResult(webViewBaseActivity, requestCode, resultCode, data);
        Log.i(TAG, "onActivityResult: ");
        if (list == null || list.isEmpty()) {
            sendResult(null, 1, "已取消");
        } else {
            // A requestType of 1 returns the picked paths unconverted; any other value converts
            // every image to Base64.
            if (jsSelectMultiImageBean.requestType == 1) {
                sendResult(list, 0, "");
            } else {
                // zip emits once after all conversions finish, keeping the list's order, so three
                // picked images yield one three-element list; any single failure goes to onError
                // instead.
                Observable.zip(createImageObservables(list)) {
                    it.asList().toStringList()
                }
                        .subscribe(object : SimpleAction<List<String>>() {
                            override fun onNext(base64Images: List<String>) {
                                Log.i(TAG, "onNext: " + JsonUtil.toJson(base64Images));
                                sendResult(base64Images, 0, "");
                            }

                            override fun onError(e: Throwable) {
                                super.onError(e);
                                sendResult(null, 1, e.message ?: "选取图片失败");
                            }
                        });
            }
        }
    }

    /**
     * zip's combiner receives an array of Any, so each element is turned back into its string.
     */
    private fun List<Any>.toStringList(): List<String> {
        return map { it.toString() }
    }

    private fun sendResult(list: List<String>?, code: Int, message: String?) {
        val errorBean = JsErrorBean()
        errorBean.message = message
        errorBean.code = code
        val resultBean = JsSelectMultiImageResultBean()
        resultBean.imageIds = list
        resultBean.error = errorBean
        webViewBaseActivity.loadJsMethod(
                "window.\$native.callbacks['" + callBackId + "'].callback", JsonUtil.toJson(resultBean)
        )
    }

    private var callBackId by Delegates.notNull<String>();


    private var jsSelectMultiImageBean by Delegates.notNull<JsSelectMultiImageBean>();

    companion object {
        private val TAG = "JsSelectMultiImage"
    }
}
