package cn.lorroro.android.cache

import java.io.IOException

/**
 * 本地缓存接口
 */
interface DiskCache<in Intent, Output> {

    /**
     * 获取缓存
     * @param intent KeyIntent 用以提供cacheKey
     */
    @Throws(IOException::class)
    operator fun get(intent: Intent): Output?

    /**
     * 开启事物缓存
     * @param intent KeyIntent 用以提供cacheKey
     */
    @Throws(IOException::class)
    fun put(intent: Intent, preserve: @UnsafeVariance Output)

    /**
     * 删除指定缓存，缓存不存在时无操作
     * @param intent KeyIntent 用以提供cacheKey
     */
    @Throws(IOException::class)
    fun remove(intent: Intent)
}
