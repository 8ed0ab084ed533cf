/*
 * Supplies the Weex launch config through one lazily created repository that every get() caller
 * shares. digestMap builds a launch request for the Android platform, the current version name and
 * the channel, then passes the call to BaseRepository.load, which returns an Observable. The API
 * object comes from Retrofit unless XCompat.isKotlinProxyConflict is set, in which case
 * WeexV3ApiMiddleware is used.
 */
package com.cytevan.weex.repository

import android.content.Context
import com.cytevan.core.business_center.network.BaseRepository
import com.cytevan.core.business_center.network.ServiceFactory
import com.cytevan.core.support.utils.XAppUtil
import com.cytevan.core.support.utils.XCompat
import com.cytevan.core.support.utils.helper.AppContextHelper
import com.cytevan.core.support.utils.helper.ChannelHelper
import com.cytevan.weex.cache.pojo.WeexConfigPojo
import com.cytevan.weex.data.WeexDataSource
import com.cytevan.weex.network.WeexV3ApiMiddleware
import com.cytevan.weex.network.WeexV3ApiService
import rx.Observable

/**
 * 统一管理Weex相关接口的Repository
 *
 */

internal class WeexRepository constructor(context: Context,
                                          private val serviceV3: WeexV3ApiService = if (XCompat.isKotlinProxyConflict) WeexV3ApiMiddleware() else ServiceFactory.getInstance().createV3<WeexV3ApiService>(WeexV3ApiService::class.java)) : BaseRepository(context), WeexDataSource {

    /**
     * Each read builds a new call and fetches the version and channel again; nothing is cached
     * here.
     */
    override val digestMap: Observable<WeexConfigPojo>
        get() {
            val versionName = XAppUtil.getVersionName()
            return load(serviceV3.getDigestMap(PLATFORM, versionName, ChannelHelper.getChannel()),
                    true, true, false, false, false)
        }

    companion object {

        const val PLATFORM = "Android"

        /**
         * Kotlin's default lazy is synchronized, so concurrent first calls still create only one
         * instance.
         */
        private val singletonLazy: Lazy<WeexRepository> = lazy {
            WeexRepository(AppContextHelper.getContext())
        }

        private fun singleton() = singletonLazy.value

        @JvmStatic
        fun get(): WeexDataSource {
            return singleton()
        }
    }
}
