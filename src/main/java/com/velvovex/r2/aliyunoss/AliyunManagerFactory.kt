/*
 * Caches AliyunManager instances by endpoint, keeping at most three. The least recently used one
 * is evicted, and a later request for its endpoint builds a fresh manager.
 */
package com.velvovex.r2.aliyunoss

import android.content.Context
import android.util.LruCache

object AliyunManagerFactory {
    // 相当于endpoint一个AliyunManager的缓存

    private val managerCache = LruCache<String, AliyunManager>(3)

    // 获取缓存区的
    fun getAliyunManager(context: Context, endpoint: String):AliyunManager {
        // A cached manager keeps the context of the first caller for its endpoint; later contexts
        // are ignored.
        var aliyunManager = managerCache.get(endpoint)
        if(aliyunManager == null) {
            aliyunManager = AliyunManager(context, endpoint)
            managerCache.put(endpoint,aliyunManager)
        }
        return aliyunManager
    }

    // 清空Manager
    fun clear() {
        // After this, each endpoint gets a newly built manager on its next request.
        managerCache.evictAll()
    }
}
