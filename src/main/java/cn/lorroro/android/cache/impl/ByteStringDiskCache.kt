/*
 * Stores a list of byte strings plus a body per cache entry. The metadata stream holds a count
 * line followed by one line per item, and the body gets one trailing newline. Reading parses these
 * back and strips that last body byte. Both directions go through ByteStringWorker.
 */
package cn.lorroro.android.cache.impl

import cn.lorroro.android.cache.AbstractDiskCache
import cn.lorroro.android.cache.KeyIntent

import java.io.File
import java.io.IOException

import okhttp3.internal.cache.DiskLruCache
import okhttp3.internal.closeQuietly
import okhttp3.internal.io.FileSystem

import okio.BufferedSource
import okio.ByteString
import okio.ByteString.Companion.encodeUtf8
import okio.Source
import okio.buffer

open class ByteStringDiskCache<in In : KeyIntent> @JvmOverloads constructor(
    directory: File, maxSize: Long, version: Int, fileSystem: FileSystem = FileSystem.SYSTEM
) : AbstractDiskCache<In, ByteStringDiskCache.WritablePreserve>(directory, maxSize, version, fileSystem) {

    override fun workerProvider(source: Source): AbstractDiskCache.Worker<WritablePreserve> {
        return ByteStringWorker(source)
    }

    override fun workerProvider(pendingPreserve: WritablePreserve): AbstractDiskCache.Worker<WritablePreserve> {
        return ByteStringWorker(pendingPreserve)
    }


    data class WritablePreserve(val metaData: List<ByteString>, val body: ByteString)

    open class ByteStringWorker : AbstractDiskCache.Worker<WritablePreserve> {

        constructor(preserve: WritablePreserve) : super(preserve)

        constructor(metaSource: Source) : super(metaSource)

        @Throws(IOException::class)
        override fun writeTo(editor: DiskLruCache.Editor) {
            val preserve = this.pendingPreserve

            if (preserve != null) {
                //写入 MetaData
                val metaDataSink = editor.newSink(AbstractDiskCache.ENTRY_META_DATA).buffer()
                // For items ["a","b"] the metadata stream becomes "2\na\nb\n"; byte 10 is the
                // newline that readInt and readUtf8LineStrict expect.
                metaDataSink.writeDecimalLong(preserve!!.metaData.size.toLong())
                metaDataSink.writeByte(10)
                for (metaData in preserve!!.metaData) {
                    metaDataSink.write(metaData)
                    metaDataSink.writeByte(10)
                }
                metaDataSink.close()

                //写入 body
                val bodySink = editor.newSink(AbstractDiskCache.ENTRY_BODY).buffer()
                bodySink.write(preserve!!.body)
                // produce reads the body to the end and drops this trailing newline byte.
                bodySink.writeByte(10)
                bodySink.close()

                // Commit comes after both sinks are closed. A read-side worker has no
                // pendingPreserve and writes nothing.
                editor.commit()
            }
        }

        @Throws(IOException::class)
        override fun produce(snapshot: DiskLruCache.Snapshot): WritablePreserve? {
            var metaData: MutableList<ByteString> = mutableListOf()

            //读取 MetaData
            if (metaDataSource != null && metaDataSource is BufferedSource) {
                val metaDataSource = metaDataSource as BufferedSource
                // Each following line is one item, so an item only round-trips if it holds no line
                // break. If there are fewer lines than the count, the read throws, and get returns
                // null.
                val metaDataCount = AbstractDiskCache.readInt(metaDataSource)
                metaData = ArrayList(metaDataCount)
                for (i in 0 until metaDataCount) {
                    val metaDataString = metaDataSource.readUtf8LineStrict()
                    metaData.add(metaDataString.encodeUtf8())
                }
            }
            metaDataSource?.closeQuietly()

            //读取 body
            val bodySource = snapshot.getSource(AbstractDiskCache.ENTRY_BODY).buffer()
            val storedBody = bodySource.readByteString()
            // For a stored body "abc\n" of 4 bytes, this yields "abc".
            val body = storedBody.substring(0, storedBody.size - 1)
            bodySource.closeQuietly()

            return WritablePreserve(metaData, body)
        }
    }
}
