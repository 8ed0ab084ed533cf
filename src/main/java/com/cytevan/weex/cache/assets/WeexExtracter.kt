/*
 * Copies a tree of bundled assets into a destination directory, which by default is the app cache
 * directory, and repeats this only when the asset seed changes. tryExtract compares a seed line
 * stored at both roots and clears the destination when they differ. extract then walks the asset
 * tree recursively and hands each leaf to extractFile, which copies it and gunzips files ending in
 * .gzip.
 */
package com.cytevan.weex.cache.assets

import android.content.res.AssetManager
import com.cytevan.core.support.utils.XLogUtil
import com.cytevan.core.support.utils.helper.AppContextHelper
import java.io.File
import java.io.IOException
import java.io.InputStream
import okhttp3.internal.closeQuietly
import okhttp3.internal.io.FileSystem
import okio.BufferedSink
import okio.BufferedSource
import okio.GzipSource
import okio.buffer
import okio.sink
import okio.source

class WeexExtracter @JvmOverloads constructor(
        private val assetsRootDir: String = "",
        private val destRootDir: String = AppContextHelper.getContext().cacheDir.absolutePath) {
    companion object {
        private const val MIN_GZIP_PATH_LENGTH = 5
        private const val GZIP_SUFFIX = ".gzip"

        private const val SEED_FILE_NAME = "verify.seed"
    }

    /**
     * Treats a path with a non-empty listing as a directory and recurses into each child, using
     * the combined path as the new parent. A path with no listing and a non-empty segment is
     * copied as a file. Gzip is detected by a case-insensitive .gzip suffix on paths longer than
     * five characters.
     */
    fun extract(assets: AssetManager, parentDir: String, currentSegmentPath: String) {
        val combinedPathSegments = "$parentDir${File.separator}$currentSegmentPath"
        val list = try {
            assets.list("$assetsRootDir${File.separator}$combinedPathSegments")
        } catch (ex: IOException) {
            XLogUtil.log().i("extract path $combinedPathSegments exception")
            return
        }
        if (list != null && list.isNotEmpty()) {
            XLogUtil.log().i("extract path $combinedPathSegments, found sub files $list")
            for (nextSegment in list) {
                extract(assets, combinedPathSegments, nextSegment)
            }
            return
        }
        if (combinedPathSegments.isNotEmpty() && currentSegmentPath.isNotEmpty()) {
            XLogUtil.log().i("extract path $combinedPathSegments as file")
            extractFile(assets, combinedPathSegments, combinedPathSegments.length > MIN_GZIP_PATH_LENGTH && combinedPathSegments.endsWith(GZIP_SUFFIX, true))
        }
        XLogUtil.log().i("extract path $combinedPathSegments as empty dir")
    }

    /**
     * Mirrors the relative path under the destination root. If the file cannot be created the copy
     * is skipped; an existing file is overwritten, because the sink truncates it. A copy failure
     * is only printed, and both streams are closed either way. The destination keeps the .gzip
     * name even when its contents are decompressed.
     */
    fun extractFile(assets: AssetManager, fromRelativePath: String, isGzip: Boolean = false) {
        val destPath = "$destRootDir${File.separator}$fromRelativePath"
        val assetPath = "$assetsRootDir${File.separator}$fromRelativePath"
        val destFile = File(destPath)
        if (!destFile.exists()) {
            destFile.parentFile?.mkdirs()
            try {
                destFile.createNewFile()
            } catch (ex: IOException) {
                ex.printStackTrace()
                return
            }
        }
        var sink: BufferedSink? = null
        var source: BufferedSource? = null
        try {
            source = assets.open(assetPath).source().run {
                if (isGzip) GzipSource(this) else this
            }.buffer()
            sink = destFile.sink().buffer()
            sink?.let { writer ->
                source?.let { reader ->
                    writer.writeAll(reader)
                    writer.flush()
                }
            }
        } catch (ex: IOException) {
            ex.printStackTrace()
        } finally {
            sink?.closeQuietly()
            source?.closeQuietly()
        }
    }

    /**
     * Returns false when the assets carry no seed file, so nothing is extracted. Otherwise
     * extraction is required when the asset seed line is empty, the destination seed is missing,
     * unreadable or empty, or the two lines differ.
     */
    fun isExtractRequired(assets: AssetManager): Boolean {
        val assetsSeed = try {
            assets.open("$assetsRootDir${File.separator}$SEED_FILE_NAME")
        } catch (ex: IOException) {
            return false
        }
        val assetsUUID = readSeedFile(assetsSeed)
        if (assetsUUID.isEmpty()) {
            return true
        }
        val distSeedFile = File("$destRootDir${File.separator}$SEED_FILE_NAME")
        if (!distSeedFile.exists() || !distSeedFile.canRead()) {
            return true
        }
        val distSeed = try {
            distSeedFile.inputStream()
        } catch (ex: Exception) {
            return true
        }
        val distUUID = readSeedFile(distSeed)
        return distUUID.isEmpty() || distUUID != assetsUUID
    }

    /**
     * Reads the first line, which must end with a newline. A line without one, or any read error,
     * yields an empty string, and the stream is closed in every case.
     */
    fun readSeedFile(input: InputStream): String {
        val source = input.source().buffer()
        return try {
            source.readUtf8LineStrict()
        } catch (ex: IOException) {
            ""
        } finally {
            source.closeQuietly()
        }
    }

    fun tryExtract(assets: AssetManager, parentDir: String, currentSegmentPath: String) {
        if (!isExtractRequired(assets)) {
            XLogUtil.log().i("isExtractRequired false")
            return
        }

        // Deletes everything under the destination root before extracting, so with the default
        // root the whole app cache directory is cleared.
        try {
            FileSystem.SYSTEM.deleteContents(File(destRootDir))
        } catch (ex: IOException) {
            ex.printStackTrace()
        }

        extract(assets, parentDir, currentSegmentPath)
    }
}
