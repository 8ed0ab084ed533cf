/*
 * Subclasses the Weex SDK instance so that bundles can render from a disk cache when the cached
 * body's hash matches the digest WeexFacade holds for that url. renderByUrl records the url in
 * options. On a worker pool it then either posts a render of the cached text with the cache flag
 * true, or posts the normal url load with the flag false. render reads the flag and url from
 * options and, for templates not marked as cached whose url has a digest, writes them to WeexCache
 * in the background. destroy flushes the cache before teardown.
 */
package com.cytevan.weex.extend

import android.content.Context
import android.text.TextUtils

import com.cytevan.core.support.utils.XExecutorUtil
import com.cytevan.core.support.utils.helper.UiHandlerHelper
import com.cytevan.weex.WeexFacade
import com.cytevan.weex.cache.WeexBundle
import com.cytevan.weex.cache.WeexCache
import com.cytevan.weex.cache.WeexKeyIntent
import com.taobao.weex.WXSDKInstance
import com.taobao.weex.common.WXRenderStrategy

import okio.ByteString.Companion.encodeUtf8

import java.io.IOException

class WeexInstance(context: Context?) : WXSDKInstance(context) {
    override fun destroy() {
        WeexCache.getInstance().flush()
        super.destroy()
    }

    override fun render(pageName: String?, template: String?, options: MutableMap<String, Any>?, jsonInitData: String?, flag: WXRenderStrategy?) {
        // A missing or non-Boolean entry counts as not cached, and a missing url becomes an empty
        // string.
        val gotFromCache = options?.get(CACHE_KEY) as? Boolean ?: false
        val remoteUrl = options?.get(REMOTE_URL_KEY) as? String ?: ""
        if (!gotFromCache && template != null) {
            val keyIntent = WeexKeyIntent(remoteUrl)
            val digestMap = WeexFacade.getInstance().digestMap
            // Only urls with a known digest are written; the render below proceeds without waiting
            // for the write.
            digestMap[remoteUrl]?.apply {
                // write the freshly rendered template to the disk cache
                XExecutorUtil.getInstance().fixedPool.execute {
                    try {
                        WeexCache.getInstance().put(keyIntent, WeexBundle(template.encodeUtf8(), remoteUrl, keyIntent).writablePreserve)
                    } catch (e: IOException) {
                        e.printStackTrace()
                    }
                }
            }
        }
        super.render(pageName, template, options, jsonInitData, flag)
    }

    override fun renderByUrl(pageName: String?, url: String?, options: MutableMap<String, Any>?, jsonInitData: String?, flag: WXRenderStrategy?) {
        url?.apply {
            // Lets render find this url's digest later; skipped when options is null.
            options?.put(REMOTE_URL_KEY, url)
            val keyIntent = WeexKeyIntent(url)
            val digestMap = WeexFacade.getInstance().digestMap
            val digest = digestMap[url]
            digest?.apply {
                // render from the disk cache when its hash matches the digest, else load from the url
                XExecutorUtil.getInstance().fixedPool.execute {
                    try {
                        val writablePreserve = WeexCache.getInstance().get(keyIntent)
                        // A stale entry, whose hash differs from the digest, falls through to the
                        // url load.
                        if (writablePreserve != null && TextUtils.equals(digest, WeexBundle.of(keyIntent, writablePreserve).bodyHash)) {
                            options?.put(CACHE_KEY, true)
                            UiHandlerHelper.getInstance().post {
                                // Calls the SDK render directly, bypassing this class's override,
                                // on the UI handler.
                                super@WeexInstance.render(pageName, writablePreserve.body.utf8(), options, jsonInitData, flag)
                            }
                            return@execute
                        }
                    } catch (e: IOException) {
                        e.printStackTrace()
                    }
                    options?.put(CACHE_KEY, false)
                    UiHandlerHelper.getInstance().post {
                        super@WeexInstance.renderByUrl(pageName, url, options, jsonInitData, flag)
                    }
                }
                // Returning here prevents a second, synchronous load below.
                return
            }
        }
        // Reached when url is null or has no digest.
        super.renderByUrl(pageName, url, options, jsonInitData, flag)
    }

    companion object {
        private const val CACHE_KEY = "OPTIONS_KEY_CACHE"
        private const val REMOTE_URL_KEY = "OPTIONS_KEY_REMOTE_URL"
    }
}
