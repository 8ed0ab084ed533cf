/*
 * Wraps a downloaded bundle body with its source URL, content hash and cache key, and builds the
 * disk-cache write record from them. The record's metadata list holds URL, hash and key in that
 * order, and of() reads the first two back by index, so both sides must keep this order.
 */
package com.cytevan.weex.cache

import cn.lorroro.android.cache.impl.ByteStringDiskCache
import com.cytevan.core.support.utils.XMD5Util
import okio.ByteString
import okio.ByteString.Companion.encodeUtf8

class WeexBundle @JvmOverloads constructor(private val body: ByteString, private val remoteUrl: String, val keyIntent: WeexKeyIntent, val bodyHash: String = XMD5Util.encodeMD5(body.toByteArray()), val writablePreserve: ByteStringDiskCache.WritablePreserve = ByteStringDiskCache.WritablePreserve(listOf(remoteUrl.encodeUtf8(), bodyHash.encodeUtf8(), keyIntent.cacheKey().encodeUtf8()), body)) {

    companion object {
        @JvmStatic
        fun of(keyIntent: WeexKeyIntent,writablePreserve: ByteStringDiskCache.WritablePreserve): WeexBundle {
            val body = writablePreserve.body
            val remoteUrl = writablePreserve.metaData[0].utf8()
            val bodyHash = writablePreserve.metaData[1].utf8()
            return WeexBundle(body, remoteUrl, keyIntent, bodyHash, writablePreserve)
        }
    }
}
