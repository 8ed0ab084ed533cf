package cn.lorroro.android.cache.impl

import cn.lorroro.android.cache.KeyIntent
import java.nio.file.Files
import okio.ByteString.Companion.encodeUtf8
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

// Under Robolectric, so that android.* classes the libraries probe for load in its sandbox.
@RunWith(RobolectricTestRunner::class)
class ByteStringDiskCacheTest {
    private class Key(private val key: String) : KeyIntent {
        override fun cacheKey() = key
    }

    @Test
    fun entryKeepsItsMetadataAndBodyAcrossCacheInstancesUntilRemoved() {
        val dir = Files.createTempDirectory("bytes-cache").toFile()
        ByteStringDiskCache<Key>(dir, 1L shl 20, 1).use { cache ->
            cache.put(Key("bundle1"), ByteStringDiskCache.WritablePreserve(listOf("https://h/a.js".encodeUtf8(), "md5".encodeUtf8()), "var a=1".encodeUtf8()))
        }
        // A new instance over the same directory reads the journal the first one wrote.
        val cache = ByteStringDiskCache<Key>(dir, 1L shl 20, 1)
        val read = cache[Key("bundle1")]!!
        assertEquals(listOf("https://h/a.js", "md5"), read.metaData.map { it.utf8() })
        assertEquals("var a=1", read.body.utf8())
        assertNull(cache[Key("other")])

        cache.remove(Key("bundle1"))
        assertNull(cache[Key("bundle1")])
        cache.close()
    }
}
