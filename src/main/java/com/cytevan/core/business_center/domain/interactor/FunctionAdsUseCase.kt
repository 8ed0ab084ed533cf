/*
 * Serves a function ad either from a locally stored list or by refreshing that list from the
 * network, depending on params.readCacheOption. The cache path picks a random stored entry whose
 * image is marked downloaded, records it in cacheAdvertisingBean and preloads its image. The
 * network path stores every fetched ad as not yet downloaded and starts an image download for each
 * entry, then emits null. A cache read finds an ad only after an earlier network run has stored
 * the list and finished at least one download.
 */
package com.cytevan.core.business_center.domain.interactor

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import com.google.gson.reflect.TypeToken
import com.cytevan.core.business_center.data.repository.StaticDataSource
import com.cytevan.core.business_center.domain.interactor.base.BaseUseCase
import com.cytevan.core.business_center.domain.model.AdBean
import com.cytevan.core.business_center.domain.model.UseCaseParams
import com.cytevan.core.business_center.domain.pojo.CacheableSplashScreenPojo
import com.cytevan.core.business_center.manager.CacheManager
import com.cytevan.core.business_center.network.base.RxHelper
import com.cytevan.core.business_center.network.base.RxThrowable
import com.cytevan.core.support.di.Provider
import com.cytevan.core.support.image.glide.MJBRequestListener
import com.cytevan.core.support.json.XGsonUtil
import com.cytevan.core.support.utils.XExecutorUtil
import com.cytevan.core.support.utils.helper.AppContextHelper
import com.cytevan.core.support.widget.XImageLoader
import java.io.File
import java.util.Random
import rx.Observable

/**
 * The constructor is private, so instances come only from the Factory companion's create.
 */
class FunctionAdsUseCase private constructor() : BaseUseCase<AdBean, UseCaseParams>() {

    override fun buildObservable(params: UseCaseParams): Observable<out AdBean?> {
        // 991: serve a random already-downloaded ad from the cache instead of the network
        return (if (params.readCacheOption == 991){
            Observable.just(CACHE_KEY).map {
                // If nothing is stored under CACHE_KEY, asString is null, so the map emits null
                // and no ad is chosen or recorded.
                val asString = CacheManager.get(AppContextHelper.getContext()).getAsString(it)
                val adBean = asString?.let {
                    val cacheableSplashScreenPojos = XGsonUtil.jsonToList<CacheableSplashScreenPojo>(it, object : TypeToken<List<CacheableSplashScreenPojo?>?>() {}.type)
                    // Null entries and entries not yet downloaded are dropped, and an empty result
                    // becomes null, so nextInt is never called with zero; with three downloaded
                    // entries, nextInt(3) picks index 0, 1 or 2.
                    cacheableSplashScreenPojos?.asSequence()?.filterNotNull()?.filter {
                        it.isCached
                    }?.toList()?.takeIf {
                        it.isNotEmpty()
                    }?.let {
                        it[Random().nextInt(it.size)]
                    }?.let {
                        // The bean is recorded only when one is chosen, so a null result leaves
                        // the previous cacheAdvertisingBean in place.
                        AdBean(it.id, it.image, it.appRoute, 2).also { b->
                            cacheAdvertisingBean = b
                        }
                    }
                }
                adBean
            }
                .compose(RxHelper.applySchedule())
                .doOnNext {
                    if (it != null) {
                        Glide.with(AppContextHelper.getContext())
                                .load(it.imageUrl)
                                .apply(
                                        RequestOptions()
                                                .dontAnimate()
                                                .dontTransform()
                                                .override(Target.SIZE_ORIGINAL)
                                )
                                .preload()
                    }
                }
        }else{
            StaticDataSource.Factory.get().getFunctionAds(false)
                    .observeOn(XExecutorUtil.getInstance().ioPoolScheduler)
                    .map {
                        // Every fresh entry starts with isCached false, so each refresh resets
                        // download state until the downloads below mark the entries again.
                        it.map {
                            return@map CacheableSplashScreenPojo(it.banner_id, it.image, it.app_route, it.start_time, it.end_time, false)
                        }
                    }.doOnNext {
                        CacheManager.get(AppContextHelper.getContext()).put(CACHE_KEY, XGsonUtil.objectToJson(it))
                    }.doOnError {
                        // Only an RxThrowable with customErrorCode 20101 clears the stored list,
                        // after which the cache path yields null; other errors keep the old list.
                        if (it is RxThrowable && it.customErrorCode == 20101) {
                            CacheManager.get(AppContextHelper.getContext()).remove(CACHE_KEY)
                        }
                    }.compose(RxHelper.applySchedule())
                    .doOnNext {
                        if (it.isNullOrEmpty()) return@doOnNext
                        it.forEachIndexed { index, zipRecord ->
                            val image = zipRecord.image
                            if (image != null) {
                                XImageLoader.get().download(AppContextHelper.getContext(), image, null, object : MJBRequestListener<File> {
                                    override fun onResourceReady(resource: File) {
                                        // Success updates the same list that was stored, then
                                        // rewrites the whole list on fixedPool, so the stored JSON
                                        // gains one downloaded entry per finished image; a failed
                                        // download leaves the flag false.
                                        it[index].isCached = true
                                        XExecutorUtil.getInstance().fixedPool.execute {
                                            CacheManager.get(AppContextHelper.getContext()).put(CACHE_KEY, XGsonUtil.objectToJson(it))
                                        }
                                    }
                                    override fun onLoadFailed(e: Exception?): Boolean {
                                        return false
                                    }
                                })
                            }
                        }
                    }.map { null as AdBean? }
        }).onTerminateDetach()
    }

    companion object Factory : Provider<FunctionAdsUseCase>() {
        private const val CACHE_KEY = "FunctionAdvertising2.0"

        /**
         * This is written only by the cache path and can be read from Java as a static; it stays
         * null until a cache read picks an ad.
         */
        @JvmStatic
        var cacheAdvertisingBean: AdBean? = null
            private set

        override fun create(): FunctionAdsUseCase = FunctionAdsUseCase()
    }

}
