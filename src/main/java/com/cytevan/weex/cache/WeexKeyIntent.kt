/*
 * Supplies a cache key: the given one, or by default the hex MD5 of the URL's UTF-8 bytes.
 */
package com.cytevan.weex.cache

import cn.lorroro.android.cache.KeyIntent
import okio.ByteString.Companion.encodeUtf8

class WeexKeyIntent(remoteUrl: String, cacheKey: String = remoteUrl.encodeUtf8().md5().hex()) : KeyIntent {
    private val key = cacheKey

    override fun cacheKey(): String {
        return key
    }
}
