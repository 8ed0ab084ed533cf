package com.cytevan.core.business_center.network

import android.content.Context

import com.cytevan.core.business_center.models.base.BaseBean
import com.cytevan.core.business_center.models.base.BaseListBean

import retrofit2.Call

/**
 * Base of the repositories: turns a Retrofit [Call] of the v1 envelope ([BaseBean], or
 * [BaseListBean] for lists) into an rx Observable of its data through RxRetrofit, with the cache,
 * toast and scheduling choices each call passes.
 *
 * Each loader comes as an extension (`call.loadSchedulable()`) and as a function taking the call
 * (`loadSchedulable(call)`); the list loaders are named loadV1List / loadV1ListSchedulable.
 * The results keep RxRetrofit's platform type, so a repository may declare `Observable<X>` or
 * `Observable<X?>`, `List` or `MutableList`, as its data source interface says.
 *
 * Positional flags, in order:
 * @param enableReadCache read the cached copy first (cache, then network)
 * @param enableWriteCache store the response data in the cache
 * @param showErrorToast show a toast when the request fails
 * @param schedulersAsync (the Schedulable loaders) subscribe on io and deliver on the main thread;
 *        false leaves threading to the caller. The plain loaders never switch threads.
 * @param isReadCacheOnly read the cache only, without a request
 *
 * Named flags the repositories also use:
 * @param retry send a request that failed without a response once more (on by default; writes
 *        that must not repeat pass false)
 * @param cache / loadOnce / force / useCache / needCache / isNeedCache: when given, `cache`
 *        turns both cache read and write on or off; `loadOnce` and the use/need names set the
 *        cache read (and write, so there is a copy to read next time); `force` sets the cache write
 * @param isNeedShowFailToast / toastError: the same as showErrorToast
 * @param isAsync the same as schedulersAsync; isCacheRequestOnly the same as isReadCacheOnly
 * @param needNullObject a stream that ends with no item gives one null item
 * @param handleCode the caller handles "no data" (code 20101): it ends the stream (with a null
 *        item under needNullObject) instead of arriving as an error
 * @param checkNullData a response without data arrives as the "no data" error
 * @param isMemoryCacheRequireTime / delayCacheTime: accepted for the callers that pass them;
 *        RxRetrofit's cache is the disk cache of CacheManager with no separate memory layer or
 *        time limit, so they change nothing
 */
abstract class BaseRepository(val context: Context) {

    private fun options(
        readCache: Boolean, writeCache: Boolean, toast: Boolean, async: Boolean, readCacheOnly: Boolean,
        retry: Boolean, cache: Boolean?, loadOnce: Boolean?, force: Boolean?, use: Boolean?,
        toastAlias: Boolean?, isAsync: Boolean?, cacheOnly: Boolean?,
        nullObject: Boolean, handleCode: Boolean, checkNullData: Boolean
    ): RepositoryLoader.Options {
        val o = RepositoryLoader.Options()
        val read = loadOnce ?: use
        o.readCache = cache ?: read ?: readCache
        o.writeCache = force ?: cache ?: read ?: writeCache
        o.errorToast = toastAlias ?: toast
        o.async = isAsync ?: async
        o.readCacheOnly = cacheOnly ?: readCacheOnly
        o.retry = retry
        o.nullObject = nullObject
        o.handleCode = handleCode
        o.checkNullData = checkNullData
        return o
    }

    // ---- single items (BaseBean) ----

    fun <T> Call<BaseBean<T>>.load(
        enableReadCache: Boolean = false,
        enableWriteCache: Boolean = false,
        showErrorToast: Boolean = true,
        schedulersAsync: Boolean = false,
        isReadCacheOnly: Boolean = false,
        retry: Boolean = true,
        cache: Boolean? = null,
        loadOnce: Boolean? = null,
        force: Boolean? = null,
        useCache: Boolean? = null,
        needCache: Boolean? = null,
        isNeedCache: Boolean? = null,
        isNeedShowFailToast: Boolean? = null,
        toastError: Boolean? = null,
        isAsync: Boolean? = null,
        isCacheRequestOnly: Boolean? = null,
        needNullObject: Boolean = false,
        handleCode: Boolean = false,
        checkNullData: Boolean = false,
        isMemoryCacheRequireTime: Boolean = true,
        delayCacheTime: Boolean = false
    ) = RepositoryLoader.single(context, this, options(enableReadCache, enableWriteCache, showErrorToast, false, isReadCacheOnly, retry, cache, loadOnce,
            force, useCache ?: needCache ?: isNeedCache, isNeedShowFailToast ?: toastError, isAsync, isCacheRequestOnly,
            needNullObject, handleCode, checkNullData))

    fun <T> Call<BaseBean<T>>.loadSchedulable(
        enableReadCache: Boolean = false,
        enableWriteCache: Boolean = false,
        showErrorToast: Boolean = true,
        schedulersAsync: Boolean = true,
        isReadCacheOnly: Boolean = false,
        retry: Boolean = true,
        cache: Boolean? = null,
        loadOnce: Boolean? = null,
        force: Boolean? = null,
        useCache: Boolean? = null,
        needCache: Boolean? = null,
        isNeedCache: Boolean? = null,
        isNeedShowFailToast: Boolean? = null,
        toastError: Boolean? = null,
        isAsync: Boolean? = null,
        isCacheRequestOnly: Boolean? = null,
        needNullObject: Boolean = false,
        handleCode: Boolean = false,
        checkNullData: Boolean = false,
        isMemoryCacheRequireTime: Boolean = true,
        delayCacheTime: Boolean = false
    ) = RepositoryLoader.single(context, this, options(enableReadCache, enableWriteCache, showErrorToast, schedulersAsync, isReadCacheOnly, retry, cache, loadOnce,
            force, useCache ?: needCache ?: isNeedCache, isNeedShowFailToast ?: toastError, isAsync, isCacheRequestOnly,
            needNullObject, handleCode, checkNullData))

    @JvmName("loadCall")
    fun <T> load(
        service: Call<BaseBean<T>>,
        enableReadCache: Boolean = false,
        enableWriteCache: Boolean = false,
        showErrorToast: Boolean = true,
        schedulersAsync: Boolean = false,
        isReadCacheOnly: Boolean = false,
        retry: Boolean = true,
        cache: Boolean? = null,
        loadOnce: Boolean? = null,
        force: Boolean? = null,
        useCache: Boolean? = null,
        needCache: Boolean? = null,
        isNeedCache: Boolean? = null,
        isNeedShowFailToast: Boolean? = null,
        toastError: Boolean? = null,
        isAsync: Boolean? = null,
        isCacheRequestOnly: Boolean? = null,
        needNullObject: Boolean = false,
        handleCode: Boolean = false,
        checkNullData: Boolean = false,
        isMemoryCacheRequireTime: Boolean = true,
        delayCacheTime: Boolean = false
    ) = RepositoryLoader.single(context, service, options(enableReadCache, enableWriteCache, showErrorToast, false, isReadCacheOnly, retry, cache, loadOnce,
            force, useCache ?: needCache ?: isNeedCache, isNeedShowFailToast ?: toastError, isAsync, isCacheRequestOnly,
            needNullObject, handleCode, checkNullData))

    @JvmName("loadSchedulableCall")
    fun <T> loadSchedulable(
        service: Call<BaseBean<T>>,
        enableReadCache: Boolean = false,
        enableWriteCache: Boolean = false,
        showErrorToast: Boolean = true,
        schedulersAsync: Boolean = true,
        isReadCacheOnly: Boolean = false,
        retry: Boolean = true,
        cache: Boolean? = null,
        loadOnce: Boolean? = null,
        force: Boolean? = null,
        useCache: Boolean? = null,
        needCache: Boolean? = null,
        isNeedCache: Boolean? = null,
        isNeedShowFailToast: Boolean? = null,
        toastError: Boolean? = null,
        isAsync: Boolean? = null,
        isCacheRequestOnly: Boolean? = null,
        needNullObject: Boolean = false,
        handleCode: Boolean = false,
        checkNullData: Boolean = false,
        isMemoryCacheRequireTime: Boolean = true,
        delayCacheTime: Boolean = false
    ) = RepositoryLoader.single(context, service, options(enableReadCache, enableWriteCache, showErrorToast, schedulersAsync, isReadCacheOnly, retry, cache, loadOnce,
            force, useCache ?: needCache ?: isNeedCache, isNeedShowFailToast ?: toastError, isAsync, isCacheRequestOnly,
            needNullObject, handleCode, checkNullData))

    // ---- lists (BaseListBean) ----

    fun <T> Call<BaseListBean<T>>.loadV1List(
        enableReadCache: Boolean = false,
        enableWriteCache: Boolean = false,
        showErrorToast: Boolean = true,
        schedulersAsync: Boolean = false,
        isReadCacheOnly: Boolean = false,
        retry: Boolean = true,
        cache: Boolean? = null,
        loadOnce: Boolean? = null,
        force: Boolean? = null,
        useCache: Boolean? = null,
        needCache: Boolean? = null,
        isNeedCache: Boolean? = null,
        isNeedShowFailToast: Boolean? = null,
        toastError: Boolean? = null,
        isAsync: Boolean? = null,
        isCacheRequestOnly: Boolean? = null,
        needNullObject: Boolean = false,
        handleCode: Boolean = false,
        checkNullData: Boolean = false,
        isMemoryCacheRequireTime: Boolean = true,
        delayCacheTime: Boolean = false
    ) = RepositoryLoader.list(context, this, options(enableReadCache, enableWriteCache, showErrorToast, false, isReadCacheOnly, retry, cache, loadOnce,
            force, useCache ?: needCache ?: isNeedCache, isNeedShowFailToast ?: toastError, isAsync, isCacheRequestOnly,
            needNullObject, handleCode, checkNullData))

    fun <T> Call<BaseListBean<T>>.loadV1ListSchedulable(
        enableReadCache: Boolean = false,
        enableWriteCache: Boolean = false,
        showErrorToast: Boolean = true,
        schedulersAsync: Boolean = true,
        isReadCacheOnly: Boolean = false,
        retry: Boolean = true,
        cache: Boolean? = null,
        loadOnce: Boolean? = null,
        force: Boolean? = null,
        useCache: Boolean? = null,
        needCache: Boolean? = null,
        isNeedCache: Boolean? = null,
        isNeedShowFailToast: Boolean? = null,
        toastError: Boolean? = null,
        isAsync: Boolean? = null,
        isCacheRequestOnly: Boolean? = null,
        needNullObject: Boolean = false,
        handleCode: Boolean = false,
        checkNullData: Boolean = false,
        isMemoryCacheRequireTime: Boolean = true,
        delayCacheTime: Boolean = false
    ) = RepositoryLoader.list(context, this, options(enableReadCache, enableWriteCache, showErrorToast, schedulersAsync, isReadCacheOnly, retry, cache, loadOnce,
            force, useCache ?: needCache ?: isNeedCache, isNeedShowFailToast ?: toastError, isAsync, isCacheRequestOnly,
            needNullObject, handleCode, checkNullData))

    @JvmName("loadV1ListCall")
    fun <T> loadV1List(
        service: Call<BaseListBean<T>>,
        enableReadCache: Boolean = false,
        enableWriteCache: Boolean = false,
        showErrorToast: Boolean = true,
        schedulersAsync: Boolean = false,
        isReadCacheOnly: Boolean = false,
        retry: Boolean = true,
        cache: Boolean? = null,
        loadOnce: Boolean? = null,
        force: Boolean? = null,
        useCache: Boolean? = null,
        needCache: Boolean? = null,
        isNeedCache: Boolean? = null,
        isNeedShowFailToast: Boolean? = null,
        toastError: Boolean? = null,
        isAsync: Boolean? = null,
        isCacheRequestOnly: Boolean? = null,
        needNullObject: Boolean = false,
        handleCode: Boolean = false,
        checkNullData: Boolean = false,
        isMemoryCacheRequireTime: Boolean = true,
        delayCacheTime: Boolean = false
    ) = RepositoryLoader.list(context, service, options(enableReadCache, enableWriteCache, showErrorToast, false, isReadCacheOnly, retry, cache, loadOnce,
            force, useCache ?: needCache ?: isNeedCache, isNeedShowFailToast ?: toastError, isAsync, isCacheRequestOnly,
            needNullObject, handleCode, checkNullData))

    @JvmName("loadV1ListSchedulableCall")
    fun <T> loadV1ListSchedulable(
        service: Call<BaseListBean<T>>,
        enableReadCache: Boolean = false,
        enableWriteCache: Boolean = false,
        showErrorToast: Boolean = true,
        schedulersAsync: Boolean = true,
        isReadCacheOnly: Boolean = false,
        retry: Boolean = true,
        cache: Boolean? = null,
        loadOnce: Boolean? = null,
        force: Boolean? = null,
        useCache: Boolean? = null,
        needCache: Boolean? = null,
        isNeedCache: Boolean? = null,
        isNeedShowFailToast: Boolean? = null,
        toastError: Boolean? = null,
        isAsync: Boolean? = null,
        isCacheRequestOnly: Boolean? = null,
        needNullObject: Boolean = false,
        handleCode: Boolean = false,
        checkNullData: Boolean = false,
        isMemoryCacheRequireTime: Boolean = true,
        delayCacheTime: Boolean = false
    ) = RepositoryLoader.list(context, service, options(enableReadCache, enableWriteCache, showErrorToast, schedulersAsync, isReadCacheOnly, retry, cache, loadOnce,
            force, useCache ?: needCache ?: isNeedCache, isNeedShowFailToast ?: toastError, isAsync, isCacheRequestOnly,
            needNullObject, handleCode, checkNullData))
}

/**
 * 通过 ServiceFactory 创建动态接口服务
 */
inline fun <reified T> createServiceDynamic(): T = ServiceFactory.getInstance().createDynamic(T::class.java)

/**
 * 通过 ServiceFactory 创建 v1 接口服务
 */
inline fun <reified T> createServiceV1(): T = ServiceFactory.getInstance().create(T::class.java)

/**
 * 通过 ServiceFactory 创建 v3 接口服务
 */
inline fun <reified T> createServiceV3(): T = ServiceFactory.getInstance().createV3(T::class.java)
