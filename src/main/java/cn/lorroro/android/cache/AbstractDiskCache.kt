/*
 * Wraps one DiskLruCache whose entries each hold two values, metadata at ENTRY_META_DATA and the
 * body at ENTRY_BODY, and turns them into Output values through subclass-supplied Worker objects.
 * A read takes the key from the intent, opens a snapshot and lets a worker built from the metadata
 * stream decode it. A write opens an editor and lets a worker built from the value fill and commit
 * it. Lifecycle and size calls pass straight to the underlying cache.
 */
package cn.lorroro.android.cache

import java.io.Closeable
import java.io.File
import java.io.Flushable
import java.io.IOException

import okhttp3.internal.cache.DiskLruCache
import okhttp3.internal.closeQuietly
import okhttp3.internal.io.FileSystem

import okio.BufferedSource
import okio.Source
import okio.buffer

/**
 * 本地缓存抽象类，管理一个DiskLruCache
 * 约定 DiskLruCache 的valueCount为2 <br>
 * META_DATA =  ENTRY_META_DATA = 0 <br>
 * CONTENT = ENTRY_BODY = 1
 */
abstract class AbstractDiskCache<in In : KeyIntent, Output> @JvmOverloads constructor(
    directory: File, maxSize: Long, version: Int, fileSystem: FileSystem = FileSystem.SYSTEM
) : DiskCache<In, Output>, Flushable, Closeable {


    /**
     * Created with ENTRY_COUNT values per entry, matching the two indexes that workers read and
     * write.
     */
    protected val realCache: DiskLruCache = DiskLruCacheFactory.create(
        fileSystem, directory, version, ENTRY_COUNT, maxSize
    )

    @Throws(IOException::class)
    override fun close() {
        realCache.close()
    }

    @Throws(IOException::class)
    fun delete() {
        realCache.delete()
    }

    fun directory(): File {
        return realCache.directory
    }

    @Throws(IOException::class)
    fun evictAll() {
        realCache.evictAll()
    }

    override fun flush() {
        realCache.flush()
    }

    @Throws(IOException::class)
    fun initialize() {
        realCache.initialize()
    }

    fun maxSize(): Long {
        return realCache.maxSize
    }

    @Throws(IOException::class)
    fun size(): Long {
        return realCache.size()
    }

    /**
     * Returns null when the key has no entry, when opening the snapshot throws, or when the worker
     * fails to decode it; in the last case the snapshot is closed first.
     */
    override fun get(intent: @UnsafeVariance In): Output? {
        val key = intent.cacheKey()

        //得到Snapshot
        var snapshot: DiskLruCache.Snapshot? = null
        try {
            snapshot = realCache[key]
        } catch (e: IOException) {
            e.printStackTrace()
        }

        var value: Output? = null
        if (snapshot != null) {
            try {
                // The worker is built from the metadata stream, and produce also receives the
                // snapshot so it can read the body.
                value = workerProvider(snapshot.getSource(ENTRY_META_DATA)).produce(snapshot)
            } catch (e: IOException) {
                e.printStackTrace()
                snapshot.closeQuietly()
                return null
            }
        }
        return value
    }

    /**
     * Failures are not passed to the caller: an IOException from edit or writeTo is printed and
     * the editor is aborted.
     */
    override fun put(intent: @UnsafeVariance In, preserve: Output) {
        val key = intent.cacheKey()

        //得到Editor
        var editor: DiskLruCache.Editor? = null
        try {
            editor = realCache.edit(key)
            // With no editor for this key, the value is not stored.
            if (editor != null) {
                workerProvider(preserve).writeTo(editor)
            }
        } catch (e: IOException) {
            e.printStackTrace()
            abortQuietly(editor)
        }
    }

    @Throws(IOException::class)
    override fun remove(intent: @UnsafeVariance In) {
        //删除缓存
        realCache.remove(intent.cacheKey())
    }

    /**
     * The two overloads pick the direction: from a Source for reading, from a value for writing.
     */
    abstract fun workerProvider(source: Source): Worker<Output>

    abstract fun workerProvider(pendingPreserve: Output): Worker<Output>

    companion object {
        const val ENTRY_META_DATA = 0
        const val ENTRY_BODY = 1
        const val ENTRY_COUNT = 2


        /** Aborts `editor` and ignores any [IOException]. Does nothing if `editor` is null. */
        @JvmStatic
        fun abortQuietly(editor: DiskLruCache.Editor?) {
            try {
                editor?.abort()
            } catch (rethrown: IOException) {
                // Do nothing.
            }

        }

        // Parses a count that must fill a whole line. For example, "3\n" yields 3, while "3x\n"
        // leaves "x" on the line and throws. Negative values, values above Int.MAX_VALUE and
        // non-numeric text also end in an IOException.
        @JvmStatic
        @Throws(IOException::class)
        fun readInt(source: BufferedSource): Int {
            try {
                val result = source.readDecimalLong()
                val line = source.readUtf8LineStrict()
                if (result < 0 || result > Integer.MAX_VALUE || line.isNotEmpty()) {
                    throw IOException("expected an int but was \"$result$line\"")
                }
                return result.toInt()
            } catch (e: NumberFormatException) {
                throw IOException(e.message)
            }

        }
    }

    /**
     * Each instance serves one direction. The value constructor leaves metaDataSource null for
     * writing; the Source constructor buffers the stream and leaves pendingPreserve null for
     * reading.
     */
    abstract class Worker<Output> {
        protected val pendingPreserve: Output?
        protected val metaDataSource: Source?

        constructor(preserve: Output) {
            pendingPreserve = preserve
            metaDataSource = null
        }

        constructor(metaSource: Source) {
            pendingPreserve = null
            metaDataSource = metaSource.buffer()
        }

        @Throws(IOException::class)
        abstract fun produce(snapshot: DiskLruCache.Snapshot): Output?

        @Throws(IOException::class)
        abstract fun writeTo(editor: DiskLruCache.Editor)
    }

}
