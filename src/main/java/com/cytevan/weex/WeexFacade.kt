/*
 * Starts the Weex engine with the app's own adapters, modules and components, and keeps two lookup
 * maps: page key to remote address, and remote address to digest. initialize seeds both maps from
 * a built-in JSON list, and updateDigest then subscribes to the repository's digest stream and
 * overwrites entries as they arrive. destroy cancels that subscription. Everything goes through
 * the one instance from getInstance, and getRemoteUrl reads keyRemoteMap, falling back to an
 * address built from the key. The maps are ConcurrentHashMaps, so the subscription can write while
 * other code reads without extra locking.
 */
package com.cytevan.weex

import android.app.Application
import android.util.Log
import com.alibaba.android.bindingx.plugin.weex.BindingX
import com.google.gson.reflect.TypeToken
import com.cytevan.core.business_center.utils.serviceSubscribeBy
import com.cytevan.core.support.json.XGsonUtil
import com.cytevan.core.support.utils.XTextUtil
import com.cytevan.weex.cache.model.WeexDigestModel
import com.cytevan.weex.extend.adapter.JsExceptionAdapter
import com.cytevan.weex.extend.adapter.WeexDrawableLoader
import com.cytevan.weex.extend.adapter.WeexHttpAdapter
import com.cytevan.weex.extend.adapter.WeexImageAdapter
import com.cytevan.weex.extend.component.WeexRichText
import com.cytevan.weex.extend.component.WeexVideo
import com.cytevan.weex.extend.module.WeexMjbModule
import com.cytevan.weex.repository.WeexRepository
import com.taobao.weex.InitConfig
import com.taobao.weex.WXEnvironment
import com.taobao.weex.WXSDKEngine
import com.taobao.weex.common.WXException
import com.taobao.weex.common.WXModule
import java.util.concurrent.ConcurrentHashMap
import kotlin.jvm.JvmStatic
import rx.Subscription

/**
 * Entry Point for Weex
 *
 */
class WeexFacade {
    /**
     * Set by updateDigest and cleared by destroy, which needs the reference to cancel the digest
     * stream.
     */
    private var subscription: Subscription? = null

    /**
     * about digest
     */
    val digestMap = ConcurrentHashMap<String, String>(INIT_MAP_SIZE)
    /**
     * Maps a page key to its remote address; digestMap above is keyed by that same address. A
     * lookup therefore goes key, then remote address, then digest.
     */
    val keyRemoteMap = ConcurrentHashMap<String, String>(INIT_MAP_SIZE)

    /**
     * Only the digest subscription is released; both maps keep their current entries.
     */
    fun destroy() {
        subscription?.unsubscribe()
        subscription = null
    }

    fun initialize(application: Application) {
        // Both debug switches are set before the engine starts, so they apply from its first run.
        WXEnvironment.setOpenDebugLog(false)
        WXEnvironment.setApkDebugable(false)

        WXEnvironment.addCustomOptions("appName", "sampleapp")
        WXEnvironment.addCustomOptions("appGroup", "sampleapp")

        // Despite its name this holds the built InitConfig, which routes HTTP, drawable, JS
        // exception and image work through the app's own adapters.
        val configBuilder = InitConfig.Builder()
                .setHttpAdapter(WeexHttpAdapter())
                .setDrawableLoader(WeexDrawableLoader())
                .setJSExceptionAdapter(JsExceptionAdapter())
                .setImgAdapter(WeexImageAdapter())
                .build()
        // Modules and components are registered below only after this call has started the engine.
        WXSDKEngine.initialize(application, configBuilder)

        try {
            // The string names are the ones page scripts use to reach these native modules and
            // components.
            WXSDKEngine.registerModule("mjb-native", WeexMjbModule::class.java)
            WXSDKEngine.registerComponent(WeexRichText::class.java, true, "mjb-richtext")
            WXSDKEngine.registerComponent(WeexVideo::class.java, false, "mjb-video")
            BindingX.register()
            // The mall module is looked up by class name, last, so that if it is absent,
            // ClassNotFoundException skips nothing else.
            WXSDKEngine.registerModule("mjb-mall-native", Class.forName("com.cytevan.mall.WeexMallModule") as? Class<out WXModule>)
        } catch (e: WXException) {
            // A WXException skips every registration after the one that threw; the error is only
            // logged and initialize goes on to seed the maps.
            e.printStackTrace()
            Log.e(TAG, e.message ?: "null")
        }catch (e: ClassNotFoundException) {
            e.printStackTrace()
            // Reached only when the mall module class is missing, after all earlier registrations
            // have already been made.
            Log.e(TAG, e.message.toString())
        }

        try {
            // Built-in list of 11 entries, each with key, digest and remote fields.
            val digests = "[{\"key\":\"education-all-online-courses\",\"digest\":\"CCF356E8A892A1DDF974EFA147C65BB7\",\"remote\":\"https://m.app.example/weex-static/page/education-all-online-courses.wx\"},{\"key\":\"education-all-schools\",\"digest\":\"A17FDA36BE38CDD05E644A3B28E0FCAE\",\"remote\":\"https://m.app.example/weex-static/page/education-all-schools.wx\"},{\"key\":\"education-hot-online-courses\",\"digest\":\"1D0CDA87FAD3C130FC7470832478D424\",\"remote\":\"https://m.app.example/weex-static/page/education-hot-online-courses.wx\"},{\"key\":\"education-online-course\",\"digest\":\"ACA513444EB34794830D45D474823F47\",\"remote\":\"https://m.app.example/weex-static/page/education-online-course.wx\"},{\"key\":\"education-school-feeds\",\"digest\":\"A1B49BFB075A723B42A94F1B85C7CD07\",\"remote\":\"https://m.app.example/weex-static/page/education-school-feeds.wx\"},{\"key\":\"mall-member-center\",\"digest\":\"734C1E81BEAA200C48A2EEBDB934A7DC\",\"remote\":\"https://m.app.example/weex-static/page/mall-member-center.wx\"},{\"key\":\"mall-member-growth\",\"digest\":\"2B2A8B540DE2C17CAE1A347429DF4039\",\"remote\":\"https://m.app.example/weex-static/page/mall-member-growth.wx\"},{\"key\":\"mall-member\",\"digest\":\"94C5CFAB418FA3F5E707DEA79A469597\",\"remote\":\"https://m.app.example/weex-static/page/mall-member.wx\"},{\"key\":\"mall-promotion-message\",\"digest\":\"97ECE6B493A73DD0633D88EB3685013E\",\"remote\":\"https://m.app.example/weex-static/page/mall-promotion-message.wx\"},{\"key\":\"search-courses-list\",\"digest\":\"FCA54713BEC3C4E22FE0800B35611991\",\"remote\":\"https://m.app.example/weex-static/page/search-courses-list.wx\"},{\"key\":\"vip-receive-coupon\",\"digest\":\"A59523751C1E00AE41DE4F2674E4F7B7\",\"remote\":\"https://m.app.example/weex-static/page/vip-receive-coupon.wx\"}]"
            // The as? cast gives null if the parse returns something else, and forEach is then
            // skipped, leaving both maps empty.
            val digestList = XGsonUtil.jsonToList<WeexDigestModel>(digests, object : TypeToken<List<WeexDigestModel>>(){}.type) as? List<WeexDigestModel>
            // For each entry both maps are filled; for example, the "mall-member" entry maps that
            // key to its remote address, and maps that address to its digest.
            digestList?.forEach {
                digestMap[it.remote] = it.digest
                keyRemoteMap[it.key] = it.remote
            }
        } catch (e: Exception) {
            // Any failure here is only logged, so the maps may be empty or only partly filled, and
            // getRemoteUrl then falls back to the built address.
            e.printStackTrace()
            Log.e(TAG, "${e.message}")
        }
    }

    companion object {
        const val DIGEST_JSON = "[{\"key\":\"education-all-online-courses\",\"digest\":\"CCF356E8A892A1DDF974EFA147C65BB7\",\"remote\":\"https://m.app.example/weex-static/page/education-all-online-courses.wx\"},{\"key\":\"education-all-schools\",\"digest\":\"A17FDA36BE38CDD05E644A3B28E0FCAE\",\"remote\":\"https://m.app.example/weex-static/page/education-all-schools.wx\"},{\"key\":\"education-hot-online-courses\",\"digest\":\"1D0CDA87FAD3C130FC7470832478D424\",\"remote\":\"https://m.app.example/weex-static/page/education-hot-online-courses.wx\"},{\"key\":\"education-online-course\",\"digest\":\"ACA513444EB34794830D45D474823F47\",\"remote\":\"https://m.app.example/weex-static/page/education-online-course.wx\"},{\"key\":\"education-school-feeds\",\"digest\":\"A1B49BFB075A723B42A94F1B85C7CD07\",\"remote\":\"https://m.app.example/weex-static/page/education-school-feeds.wx\"},{\"key\":\"mall-member-center\",\"digest\":\"734C1E81BEAA200C48A2EEBDB934A7DC\",\"remote\":\"https://m.app.example/weex-static/page/mall-member-center.wx\"},{\"key\":\"mall-member-growth\",\"digest\":\"2B2A8B540DE2C17CAE1A347429DF4039\",\"remote\":\"https://m.app.example/weex-static/page/mall-member-growth.wx\"},{\"key\":\"mall-member\",\"digest\":\"94C5CFAB418FA3F5E707DEA79A469597\",\"remote\":\"https://m.app.example/weex-static/page/mall-member.wx\"},{\"key\":\"mall-promotion-message\",\"digest\":\"97ECE6B493A73DD0633D88EB3685013E\",\"remote\":\"https://m.app.example/weex-static/page/mall-promotion-message.wx\"},{\"key\":\"search-courses-list\",\"digest\":\"FCA54713BEC3C4E22FE0800B35611991\",\"remote\":\"https://m.app.example/weex-static/page/search-courses-list.wx\"},{\"key\":\"vip-receive-coupon\",\"digest\":\"A59523751C1E00AE41DE4F2674E4F7B7\",\"remote\":\"https://m.app.example/weex-static/page/vip-receive-coupon.wx\"}]"
        const val TAG:String = "WeexFacade"
        /**
         * Initial capacity of both maps, above the 11 built-in entries.
         */
        const val INIT_MAP_SIZE = 25
        /**
         * Base of the fallback address built by getRemoteUrl.
         */
        private const val pagePrefix = "https://m.app.example/weex-static/page"
        @JvmStatic
        fun getInstance(): WeexFacade {
            // The holder object is initialized on first use, and the JVM's class initialization
            // makes sure only one facade is created.
            return InstanceHolder.facade
        }
        @JvmStatic
        fun getRemoteUrl(key: String): String{
            // A key with no entry, for example "foo", gives pagePrefix followed by "/foo.wx".
            return getInstance().keyRemoteMap[key] ?: "$pagePrefix/$key.wx"
        }
    }

    /**
     * Singleton
     */
    private object InstanceHolder {
        val facade = WeexFacade()
    }
    /**
     * Each entry from the stream overwrites any built-in value with the same key or address. When
     * a key moves to a new address, the old address stays in digestMap.
     */
    fun updateDigest() {
        subscription = WeexRepository.get()
                .digestMap
                .serviceSubscribeBy(onNext = { digest ->
                    digest.digests?.forEach { digestPojo ->
                        val key = digestPojo.key ?: ""
                        val remote = digestPojo.remote ?: ""
                        val digestStr = digestPojo.digest ?: ""
                        // An entry with any empty field is skipped as a whole, so neither map ever
                        // gets half an entry.
                        if (XTextUtil.isNotEmpty(key) && XTextUtil.isNotEmpty(remote) && XTextUtil.isNotEmpty(digestStr)) {
                            digestMap[remote] = digestStr
                            keyRemoteMap[key] = remote
                        }
                    }
                })
    }
}
