/*
 * Picks a splash-screen ad either from the locally cached list or by fetching a fresh list from
 * the network, and keeps the two paths in step through one cache key. The network path stores the
 * list, downloads the first ad's image, and on success rewrites the list with that entry flagged
 * as cached. The cache path only returns an entry carrying that flag, within its time window, and
 * preloads its image with Glide. The ad it returns is also kept in the companion's
 * cacheAdvertisingBean.
 */
package com.cytevan.core.business_center.domain.interactor

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import com.google.gson.reflect.TypeToken
import com.cytevan.core.business_center.data.repository.CommonDataSource
import com.cytevan.core.business_center.domain.interactor.base.BaseUseCase
import com.cytevan.core.business_center.domain.model.AdBean
import com.cytevan.core.business_center.domain.model.UseCaseParams
import com.cytevan.core.business_center.domain.pojo.CacheableSplashScreenPojo
import com.cytevan.core.business_center.manager.CacheManager
import com.cytevan.core.business_center.network.GeneralApi
import com.cytevan.core.business_center.network.base.RxHelper
import com.cytevan.core.business_center.network.base.RxThrowable
import com.cytevan.core.support.image.glide.MJBRequestListener
import com.cytevan.core.support.json.XGsonUtil
import com.cytevan.core.support.utils.XExecutorUtil
import com.cytevan.core.support.utils.XScreenUtil
import com.cytevan.core.support.utils.XTimeUtil
import com.cytevan.core.support.utils.helper.AppContextHelper
import com.cytevan.core.support.widget.XImageLoader
import java.io.File
import rx.Observable

/**
 * desc   : 开屏广告
 */
class BusinessAdsUseCase private constructor() : BaseUseCase<AdBean, UseCaseParams>() {


    /**
     * 根据屏幕宽高比选择开屏广告类型
     */
    private fun getRequestAdType(): GeneralApi.AdType {
        // Width over height picks the ad type, e.g. 1080x1920 gives 0.5625 and so 16_9, while
        // 1080x2340 gives about 0.46 and so 1_2.
        val width = XScreenUtil.getScreenWidth()
        val height = XScreenUtil.getScreenHeight()
        val ratio = width.toFloat() / height
        return when {
            ratio <= 0.5 -> GeneralApi.AdType.business_splash_screen_1_2
            ratio <= 0.5625 -> GeneralApi.AdType.business_splash_screen_16_9
            ratio <= 0.667 -> GeneralApi.AdType.business_splash_screen_2_3
            else -> GeneralApi.AdType.business_splash_screen_3_4
        }
    }


    override fun buildObservable(params: UseCaseParams): Observable<out AdBean?> {
        // Only the value 991 selects the cache path; any other value triggers a network request.
        return if (params.readCacheOption == 991) {
            /// 从缓存里面读取最近一次网络请求缓存的广告
            Observable.just(CACHE_KEY)
                    .map { it ->
                        val jsonCache = CacheManager.get(AppContextHelper.getContext()).getAsString(it)
                        // A missing cache entry, an empty list, no flagged entries or an expired
                        // first entry all end up at the null emission below.
                        if (jsonCache != null) {
                            val itemType = object : TypeToken<List<CacheableSplashScreenPojo>>() {}.type /*获取类竟然需要这么麻烦*/
                            val banners = XGsonUtil.jsonToList<CacheableSplashScreenPojo>(jsonCache, itemType)
                            if (banners != null && banners.isNotEmpty()) {
                                val localBanners = banners.asSequence()
                                        .filterNotNull()
                                        .filter { it.isCached }
                                        .toList()
                                if (localBanners.isNotEmpty()) {
                                    val topBanner = localBanners[0]
                                    // An endTime of 0 skips the time check; otherwise the current
                                    // time must be strictly after startTime and before endTime.
                                    if (topBanner.endTime == 0L || (XTimeUtil.getSystemTimestamp() < topBanner.endTime && topBanner.startTime < XTimeUtil.getSystemTimestamp())) {
                                        // The trailing 1 is passed as given to AdBean; its meaning
                                        // is not shown here.
                                        val adBean = AdBean(topBanner.id, topBanner.image, topBanner.appRoute, 1)
                                        cacheAdvertisingBean = adBean
                                        return@map adBean
                                    }
                                }
                            }
                        }
                        // In RxJava 1 a null emission is allowed, so subscribers receive null when
                        // no usable ad exists.
                        null
                    }
                    .compose(RxHelper.applySchedule())
                    .doOnNext { adBean: AdBean? ->
                        if (adBean != null) {
                            // Preloading warms Glide's cache at original size so the splash image
                            // can show without a network wait.
                            Glide.with(AppContextHelper.getContext())
                                    .load(adBean.imageUrl)
                                    .apply(RequestOptions().dontAnimate().dontTransform().override(Target.SIZE_ORIGINAL))
                                    .preload()
                        }
                    }
        } else {
            (CommonDataSource.Factory.get() as CommonDataSource)
                    .getAdvertisingSync(getRequestAdType())
                    .observeOn(XExecutorUtil.getInstance().ioPoolScheduler)
                    .map { it.banners.map { CacheableSplashScreenPojo(it.banner_id, it.image, it.app_route, it.start_time, it.end_time, false) } }
                    .doOnNext { it ->
                        val content = XGsonUtil.objectToJson(it)
                        // The fresh list is saved with every isCached false, replacing earlier
                        // flags until the image download below succeeds.
                        CacheManager.get(AppContextHelper.getContext()).put(CACHE_KEY, content)
                    }
                    .doOnError {
                        // Clearing the cache here also stops the cache path from showing a stale
                        // ad on its next read.
                        if (it is RxThrowable && it.customErrorCode == 20101) {
                            // 错误码为20101时 清除上次缓存的广告数据
                            CacheManager.get(AppContextHelper.getContext()).remove(CACHE_KEY)
                        }
                    }
                    .compose(RxHelper.applySchedule())
                    .doOnNext {
                        // Only the first banner's image is downloaded, so only that entry can ever
                        // become flagged as cached.
                        if (it != null && it.isNotEmpty()) {
                            val url = it[0].image
                            url?.let { imgUrl ->
                                XImageLoader.get().download(
                                        AppContextHelper.getContext(), imgUrl,
                                        null, object : MJBRequestListener<File> {

                                    // Returning false leaves failure handling to the image loader;
                                    // the entry stays unflagged and is skipped by the cache path.
                                    override fun onLoadFailed(e: Exception?): Boolean = false

                                    override fun onResourceReady(resource: File) {
                                        // The list captured from the stream is changed in place,
                                        // then saved again so the cache path can find this entry.
                                        it[0].isCached = true /// 缓存图片成功的标志，只使用缓存成功的广告日后继续使用
                                        XExecutorUtil.getInstance().fixedPool.execute {
                                            val content = XGsonUtil.objectToJson(it)
                                            CacheManager.get(AppContextHelper.getContext()).put(CACHE_KEY, content)
                                        }
                                    }
                                })
                            }
                        }
                    }
                    .map { null }
        }.onTerminateDetach() //当此订阅取消或者终止时，其内部订阅者会自动解除对其上级的引用
    }


    /**
     * Factory builds instances through create, since the constructor is private.
     */
    companion object Factory : com.cytevan.core.support.di.Provider<BusinessAdsUseCase>() {
        override fun create(): BusinessAdsUseCase = BusinessAdsUseCase()

        private const val CACHE_KEY = "BusinessAdvertising3.0"

        /**
         * 最近一次从缓存读取到的开屏广告
         */
        @JvmStatic
        var cacheAdvertisingBean: AdBean? = null
            /**
             * Only the cache path above assigns this value.
             */
            private set
    }


}
