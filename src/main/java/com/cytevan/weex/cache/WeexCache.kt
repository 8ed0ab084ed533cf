/*
 * Provides one process-wide disk cache of Weex bundles under the app cache directory's weex/cache
 * folder, keyed by WeexKeyIntent.
 */
package com.cytevan.weex.cache

import android.os.StatFs
import cn.lorroro.android.cache.impl.ByteStringDiskCache
import com.cytevan.core.support.utils.helper.AppContextHelper
import java.io.File
import kotlin.math.max
import kotlin.math.min
import okhttp3.internal.io.FileSystem

class WeexCache(directory: File, maxSize: Long, version: Int, fileSystem: FileSystem) : ByteStringDiskCache<WeexKeyIntent>(directory, maxSize, version, fileSystem) {

    companion object {
        @JvmStatic
        fun getInstance(): WeexCache {
            return InstanceHolder.cache
        }
    }

    /**
     * The JVM initializes this holder on first access from getInstance, so the cache is created
     * lazily and only once.
     */
    private object InstanceHolder {
        private const val MIN_CACHE_SIZE: Long = 5L * 1024 * 1024
        private const val MAX_CACHE_SIZE: Long = 50L * 1024 * 1024
        private val cacheDirectory = File(AppContextHelper.getContext().cacheDir, "weex${File.separator}cache")
        val cache = WeexCache(cacheDirectory, calculateCacheSize(cacheDirectory), 786, FileSystem.SYSTEM)
        /**
         * Sizes the cache at one fiftieth of the filesystem's total bytes, clamped to between 5 MB
         * and 50 MB. For example, a 1 GB filesystem gives about 21 MB, a 32 GB one gives 50 MB,
         * and a StatFs failure gives 5 MB.
         */
        private fun calculateCacheSize(file: File): Long = try {
            val statFs = StatFs(file.absolutePath)
            statFs.blockCount.toLong() * statFs.blockSize / 50
        } catch (ex: IllegalArgumentException) {
            MIN_CACHE_SIZE
        }.let { size -> min(size, MAX_CACHE_SIZE) }.let { size ->
            max(size, MIN_CACHE_SIZE)
        }
    }
}
