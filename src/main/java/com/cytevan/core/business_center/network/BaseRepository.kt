package com.cytevan.core.business_center.network

import android.content.Context

import com.cytevan.core.business_center.models.base.BaseBean
import com.cytevan.core.business_center.models.base.BaseListBean
import com.cytevan.core.business_center.network.base.RxHelper
import com.cytevan.core.business_center.network.base.RxRetrofit

import retrofit2.Call

import rx.Observable

abstract class BaseRepository(val context:Context){

    /**
     * 加载单个数据
     * @param enableReadCache 开启读缓存（加载缓存数据）
     * @param enableWriteCache 开启写缓存（本地缓存）
     * @param showErrorToast 显示请求失败的Toast
     * @param schedulersAsync 未使用
     * @param isReadCacheOnly 是否仅读取缓存
     */
    fun <T> Call<BaseBean<T>>.load(enableReadCache:Boolean=false,
                 enableWriteCache:Boolean=false,
                 showErrorToast:Boolean=true,
                 schedulersAsync:Boolean=true,
                 isReadCacheOnly:Boolean=false) : Observable<T> {
        val builder = RxRetrofit.Builder.newBuilder(context).enableReadCache(enableReadCache)
        if (isReadCacheOnly){
            // The read-cache option is set only for cache-only reads; otherwise the builder keeps
            // whatever enableReadCache configured.
            builder.setReadCacheOption(991)
        }

        val observable =  builder.enableWriteCache(enableWriteCache).setErrorToastShown(showErrorToast)
                .build()
                .load(this)
        // onTerminateDetach drops the upstream and subscriber references once the stream ends or
        // is unsubscribed, so a finished request does not keep the subscriber reachable.
        return observable
                .onTerminateDetach()
    }

    /**
     * 加载单个数据
     * @param enableReadCache 开启读缓存（加载缓存数据）
     * @param enableWriteCache 开启写缓存（本地缓存）
     * @param showErrorToast 显示请求失败的Toast
     * @param schedulersAsync 是否异步返回
     * @param isReadCacheOnly 是否仅读取缓存
     */
    fun <T> Call<BaseBean<T>>.loadSchedulable(enableReadCache:Boolean=false,
                            enableWriteCache:Boolean=false,
                            showErrorToast:Boolean=true,
                            schedulersAsync:Boolean=true,
                            isReadCacheOnly:Boolean=false) : Observable<T> {
        var builder = RxRetrofit.Builder.newBuilder(context).enableReadCache(enableReadCache)
        if (isReadCacheOnly){
            // If setReadCacheOption returns null, the elvis keeps the existing builder so the
            // chain below still has a receiver. This is why builder is a var here.
            builder = builder.setReadCacheOption(991) ?: builder
        }
        return builder.enableWriteCache(enableWriteCache).setErrorToastShown(showErrorToast)
                .build()
                .load(this)
                .let {
                    // When true, the stream is composed with RxHelper.applySchedule(). When false,
                    // it is returned exactly as built, so threading is left to the caller.
                    if (schedulersAsync) {
                        it.compose(RxHelper.applySchedule())
                    } else {
                        it
                    }
                }
                .onTerminateDetach()
    }

    /**
     * 加载List数据
     * @param enableReadCache 开启读缓存（加载缓存数据）
     * @param enableWriteCache 开启写缓存（本地缓存）
     * @param showErrorToast 显示请求失败的Toast
     * @param schedulersAsync 未使用
     */
    @JvmName("loadV1List")
    fun <T> Call<BaseListBean<T>>.load(enableReadCache:Boolean=false,
                       enableWriteCache:Boolean=false,
                       showErrorToast:Boolean=true,
                       schedulersAsync:Boolean=true): Observable<MutableList<T>> =
            RxRetrofit.Builder.newBuilder(context).enableReadCache(enableReadCache).enableWriteCache(enableWriteCache).setErrorToastShown(showErrorToast).build()
                    .loadList(this).onTerminateDetach()

    /**
     * 加载List数据
     * @param enableReadCache 开启读缓存（加载缓存数据）
     * @param enableWriteCache 开启写缓存（本地缓存）
     * @param showErrorToast 显示请求失败的Toast
     * @param schedulersAsync 是否异步返回
     */
    @JvmName("loadV1ListSchedulable")
    fun <T> Call<BaseListBean<T>>.loadSchedulable(enableReadCache:Boolean=false,
                       enableWriteCache:Boolean=false,
                       showErrorToast:Boolean=true,
                       schedulersAsync:Boolean=true,
                                  isReadCacheOnly:Boolean=false): Observable<MutableList<T>> {
        val builder = RxRetrofit.Builder.newBuilder(context).enableReadCache(enableReadCache)
        if (isReadCacheOnly){
            builder.setReadCacheOption(991)
        }
        return  builder.enableWriteCache(enableWriteCache)
                .setErrorToastShown(showErrorToast)
                .build()
                .loadList(this)
                .let {
                    // Same scheduling switch as the single-item loadSchedulable, applied to the
                    // list stream.
                    if (schedulersAsync) {
                        it.compose(RxHelper.applySchedule())
                    } else {
                        it
                    }
                }
                .onTerminateDetach()
    }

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
