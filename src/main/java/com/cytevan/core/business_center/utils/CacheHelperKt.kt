@file:JvmName("CacheHelperKt")

package com.cytevan.core.business_center.utils

import com.cytevan.core.business_center.manager.CacheManager
import com.cytevan.core.business_center.manager.ICacheManager
import com.cytevan.core.support.utils.helper.AppContextHelper
import java.lang.ref.SoftReference
import java.util.concurrent.ConcurrentHashMap

/**
 * 磁盘缓存
 */
val diskCache: ICacheManager = CacheManager.get(AppContextHelper.getContext())

/**
 * 内存缓存
 */
val cacheData: MutableMap<String, SoftReference<Any>> = ConcurrentHashMap<String, SoftReference<Any>>()
