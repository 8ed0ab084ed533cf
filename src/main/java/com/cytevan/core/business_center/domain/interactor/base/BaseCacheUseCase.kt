package com.cytevan.core.business_center.domain.interactor.base

import com.cytevan.core.business_center.domain.model.UseCaseParams
import com.cytevan.core.business_center.manager.CacheManager
import com.cytevan.core.business_center.network.base.RxHelper
import com.cytevan.core.business_center.network.base.RxRetrofit
import com.cytevan.core.support.json.XGsonUtil
import com.cytevan.core.support.utils.helper.AppContextHelper
import rx.Observable

/**
 * A use case whose last result is kept in the disk cache as JSON under cacheName. Each result of
 * the source is written there; buildCacheObservable turns the cached JSON back into data. The
 * stream (cache, source, or cache then source, as the params say) is delivered on the main thread.
 */
abstract class BaseCacheUseCase<T>(private val cacheName: String) : BaseUseCase<T, UseCaseParams>() {

    abstract fun buildCacheObservable(cacheContent: String?): Observable<out T>

    abstract fun buildSourceObservable(params: UseCaseParams): Observable<out T>

    override fun buildObservable(params: UseCaseParams): Observable<out T> {
        val cache: Observable<out T> = Observable.fromCallable { cacheToString }.flatMap { buildCacheObservable(it) }
        val source: Observable<out T> = buildSourceObservable(params).doOnNext {
            if (it != null) {
                CacheManager.get(AppContextHelper.getContext()).put(cacheName, XGsonUtil.objectToJson(it))
            }
        }
        val stream: Observable<out T> = when (params.readCacheOption) {
            RxRetrofit.ONLY_READ_CACHE -> cache
            RxRetrofit.ONLY_READ_NETWORK -> source
            else -> Observable.concat(cache, source)
        }
        return stream.compose(RxHelper.applySchedule())
    }

    /** The cached JSON, or null. */
    val cacheToString: String?
        get() = CacheManager.get(AppContextHelper.getContext()).getAsString(cacheName)

    /** The cached data, or null. */
    open fun getCache(): T? = buildCacheObservable(cacheToString).toBlocking().firstOrDefault(null)

    fun cleanCache() {
        CacheManager.get(AppContextHelper.getContext()).remove(cacheName)
    }
}
