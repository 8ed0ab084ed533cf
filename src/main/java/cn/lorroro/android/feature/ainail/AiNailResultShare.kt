/*
 * Prepares an AI nail result for sharing. It downloads the image over HTTPS into a fixed cache
 * subdirectory and checks the status, final URL, content type, size and leading bytes. It then
 * stamps the image and renames it to a file name typed by its mime type. Deletion, cleanup,
 * download and intent building all go through aiNailShareFile, which accepts a canonical path only
 * if it sits directly in that directory with the expected prefix and suffix. Stale files are
 * cleaned up before each download, and the intent re-checks the file before granting read access
 * to a content URI.
 */
package cn.lorroro.android.feature.ainail

import android.content.ClipData
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.core.content.FileProvider
import cn.lorroro.android.core.model.AiNailGeneration
import java.io.File
import java.util.Locale
import java.util.UUID
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.withContext
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull

private const val AI_NAIL_SHARE_DIRECTORY = "ai-nail/share"

/**
 * One hour is 60 × 60 × 1000 = 3,600,000 ms, and cleanup removes files at least this old.
 */
private const val AI_NAIL_SHARE_MAX_AGE_MILLIS = 60L * 60 * 1000

/**
 * 32 MiB is 33,554,432 bytes. The limit is enforced both on the declared content length and on the
 * bytes actually streamed.
 */
internal const val AI_NAIL_SHARE_MAX_BYTES = 32L * 1024 * 1024

internal const val AI_NAIL_SHARE_MIN_TOUCH_TARGET_DP = 48

private const val AI_NAIL_SHARE_PART_SUFFIX = ".part"

private const val AI_NAIL_SHARE_PREFIX = "result-"

/**
 * canonicalFile resolves "." and ".." segments and symbolic links, so comparing this with a
 * candidate's parent compares real locations.
 */
internal fun aiNailShareDirectory(cacheDir: File): File =
    File(cacheDir, AI_NAIL_SHARE_DIRECTORY).canonicalFile

internal fun aiNailShareFile(cacheDir: File, path: String): File? {
    // Blank paths, including cleanup's default keepPath, map to null without touching the file
    // system.
    if (path.isBlank()) return null
    return runCatching {
        val directory = aiNailShareDirectory(cacheDir)
        // The candidate is canonicalized first, so "share/../x/result-a.jpg" is judged by where it
        // really points and is rejected.
        val candidate = File(path).canonicalFile
        val hasExpectedName = candidate.name.endsWith(".jpg") ||
            candidate.name.endsWith(".png") ||
            candidate.name.endsWith(".webp") ||
            candidate.name.endsWith(AI_NAIL_SHARE_PART_SUFFIX)
        // The parent must equal the directory exactly, so files in nested folders fail. Any
        // exception from canonicalization becomes null through getOrNull.
        if (
            candidate.parentFile == directory &&
            candidate.name.startsWith(AI_NAIL_SHARE_PREFIX) &&
            hasExpectedName
        ) {
            candidate
        } else {
            null
        }
    }.getOrNull()
}

internal fun deleteAiNailShareFile(cacheDir: File, path: String): Boolean {
    val file = aiNailShareFile(cacheDir, path) ?: return false
    // Returns true when the file is already gone, and false for a rejected path or a failed
    // delete.
    return !file.exists() || file.delete()
}

internal fun cleanupAiNailShareFiles(
    cacheDir: File,
    keepPath: String = "",
    nowMillis: Long = System.currentTimeMillis(),
    maxAgeMillis: Long = AI_NAIL_SHARE_MAX_AGE_MILLIS,
) {
    val directory = aiNailShareDirectory(cacheDir)
    if (!directory.isDirectory) return
    // With the default empty keepPath this is null, so no file is spared.
    val keepFile = aiNailShareFile(cacheDir, keepPath)
    directory.listFiles().orEmpty().forEach { file ->
        val safeFile = aiNailShareFile(cacheDir, file.path) ?: return@forEach
        // Example: with maxAge 3,600,000 and a file modified exactly 3,600,000 ms ago, the
        // difference equals the limit and the file is deleted. Leftover .part files qualify the
        // same way. The delete result is ignored.
        if (safeFile != keepFile && nowMillis - safeFile.lastModified() >= maxAgeMillis) {
            safeFile.delete()
        }
    }
}

internal fun isAllowedAiNailShareUrl(url: String): Boolean {
    val parsed = url.toHttpUrlOrNull() ?: return false
    // Requires HTTPS, a non-blank host and no user name or password. Unparseable strings return
    // false.
    return parsed.isHttps &&
        parsed.host.isNotBlank() &&
        parsed.username.isBlank() &&
        parsed.password.isBlank()
}

/**
 * Parameters after ';' are dropped and the case is folded, so "Image/JPG; charset=x" yields
 * "image/jpeg". Anything else yields null.
 */
internal fun aiNailShareMimeType(contentType: String): String? =
    when (contentType.substringBefore(';').trim().lowercase(Locale.ROOT)) {
        "image/png" -> "image/png"
        "image/jpeg", "image/jpg" -> "image/jpeg"
        "image/webp" -> "image/webp"
        else -> null
    }

/**
 * It is only called with values already mapped by aiNailShareMimeType, so the throw covers an
 * unexpected type.
 */
@Throws(AiNailShareException::class)
private fun aiNailShareSuffix(mimeType: String): String =
    when (mimeType) {
        "image/png" -> ".png"
        "image/jpeg" -> ".jpg"
        "image/webp" -> ".webp"
        else -> throw AiNailShareException(AiNailShareFailure.UnsafeResponse)
    }

/**
 * Compares the leading bytes with the fixed signature for the claimed type. A header that is too
 * short fails the size guard instead of throwing. For WebP it checks bytes 0–3 and 8–11 and skips
 * the length field between them.
 */
internal fun matchesAiNailShareSignature(
    mimeType: String,
    header: ByteArray,
): Boolean =
    when (mimeType) {
        "image/png" -> header.size >= 8 &&
            header.copyOfRange(0, 8).contentEquals(
                byteArrayOf(
                    0x89.toByte(),
                    0x50,
                    0x4e,
                    0x47,
                    0x0d,
                    0x0a,
                    0x1a,
                    0x0a,
                ),
            )
        "image/jpeg" -> header.size >= 3 &&
            header[0] == 0xff.toByte() &&
            header[1] == 0xd8.toByte() &&
            header[2] == 0xff.toByte()
        "image/webp" -> header.size >= 12 &&
            header.copyOfRange(0, 4).decodeToString() == "RIFF" &&
            header.copyOfRange(8, 12).decodeToString() == "WEBP"
        else -> false
    }

/**
 * A different resolved image URL under the same stable id produces a different key.
 */
internal fun aiNailShareGenerationKey(generation: AiNailGeneration): String =
    "${generation.stableId}|${generation.resolvedImageUrl}"

/**
 * Allows a start only when idle and when the key captured at request time is non-blank and still
 * equals the current one.
 */
internal fun aiNailShareCanStart(
    busy: Boolean,
    expectedGenerationKey: String,
    currentGenerationKey: String,
): Boolean =
    !busy && expectedGenerationKey.isNotBlank() && expectedGenerationKey == currentGenerationKey

/**
 * Downloads one AI-nail result into app-private cache storage. Only image bytes whose signature
 * matches the declared content type are kept, and the partial file is removed on every path.
 */
internal suspend fun downloadAiNailResultForShare(
    cacheDir: File,
    imageUrl: String,
    transport: AiNailShareTransport = OkHttpAiNailShareTransport(),
): AiNailPreparedShare = withContext(Dispatchers.IO) {
    // The source URL is checked before any disk work. The final URL after redirects is checked
    // again below.
    if (!isAllowedAiNailShareUrl(imageUrl)) {
        throw AiNailShareException(AiNailShareFailure.InvalidSource)
    }
    val directory = aiNailShareDirectory(cacheDir)
    if (!directory.exists() && !directory.mkdirs()) {
        throw AiNailShareException(AiNailShareFailure.DownloadFailed)
    }
    cleanupAiNailShareFiles(cacheDir)

    val temporary = File(
        directory,
        "$AI_NAIL_SHARE_PREFIX${UUID.randomUUID()}$AI_NAIL_SHARE_PART_SUFFIX",
    ).canonicalFile
    // Confirms the generated name passes the validation later used for deletion and sharing. A
    // failing check throws IllegalStateException, which the catch maps to DownloadFailed.
    check(aiNailShareFile(cacheDir, temporary.path) == temporary)
    // Tracked so the catch can remove an already renamed file if a later step, such as the
    // cancellation check, throws.
    var finalized: File? = null

    try {
        val share = transport.execute(imageUrl).use { payload ->
            if (payload.statusCode !in 200..299) {
                throw AiNailShareException(AiNailShareFailure.DownloadFailed)
            }
            if (!isAllowedAiNailShareUrl(payload.finalUrl)) {
                throw AiNailShareException(AiNailShareFailure.UnsafeResponse)
            }
            val mimeType = aiNailShareMimeType(payload.contentType)
                ?: throw AiNailShareException(AiNailShareFailure.UnsafeResponse)
            // A declared length over the cap fails early. A missing or understated length is still
            // caught by the running count below.
            if (payload.contentLength > AI_NAIL_SHARE_MAX_BYTES) {
                throw AiNailShareException(AiNailShareFailure.TooLarge)
            }
            var written = 0L
            temporary.outputStream().use { output ->
                val buffer = ByteArray(DEFAULT_BUFFER_SIZE)
                while (true) {
                    val count = payload.stream.read(buffer)
                    if (count < 0) break
                    written += count
                    // Checked before writing, so the partial file never grows past the cap.
                    if (written > AI_NAIL_SHARE_MAX_BYTES) {
                        throw AiNailShareException(AiNailShareFailure.TooLarge)
                    }
                    output.write(buffer, 0, count)
                }
            }
            if (written <= 0L) {
                throw AiNailShareException(AiNailShareFailure.UnsafeResponse)
            }
            // Takes up to 16 bytes from a single read, which covers the longest signature of 12
            // bytes. A shorter read gives a shorter header, and the check may then reject it.
            val header = temporary.inputStream().use { input ->
                ByteArray(16).let { buffer ->
                    val read = input.read(buffer)
                    if (read > 0) buffer.copyOf(read) else ByteArray(0)
                }
            }
            if (!matchesAiNailShareSignature(mimeType, header)) {
                throw AiNailShareException(AiNailShareFailure.UnsafeResponse)
            }
            // Stamp the AI-generated label into the image bytes before committing the file.
            val stamped = stampAiGeneratedLabel(temporary.readBytes(), mimeType)
            // Overwrites the partial file, so the rename below commits the stamped bytes.
            temporary.writeBytes(stamped)
            val destination = File(
                directory,
                "$AI_NAIL_SHARE_PREFIX${UUID.randomUUID()}${aiNailShareSuffix(mimeType)}",
            ).canonicalFile
            check(aiNailShareFile(cacheDir, destination.path) == destination)
            // The final name takes the suffix of the verified type, for example image/webp becomes
            // result-<uuid>.webp.
            if (!temporary.renameTo(destination)) {
                throw AiNailShareException(AiNailShareFailure.DownloadFailed)
            }
            finalized = destination
            AiNailPreparedShare(destination, mimeType)
        }
        // If the coroutine was cancelled meanwhile, this throws, and the catch deletes the
        // finalized file so nothing is returned.
        currentCoroutineContext().ensureActive()
        // After a successful rename the temporary path no longer exists, so this delete does
        // nothing.
        temporary.delete()
        share
    } catch (error: Throwable) {
        temporary.delete()
        finalized?.delete()
        // Share and cancellation exceptions pass through unchanged. SecurityException becomes
        // UnsafeResponse, other Exceptions become DownloadFailed, and Errors are rethrown as they
        // are.
        throw when (error) {
            is AiNailShareException, is CancellationException -> error
            is SecurityException -> AiNailShareException(AiNailShareFailure.UnsafeResponse)
            is Exception -> AiNailShareException(AiNailShareFailure.DownloadFailed)
            else -> error
        }
    }
}

internal fun aiNailResultShareText(generation: AiNailGeneration): String {
    // Joins at most four tags with an enumeration comma. An empty list gives a blank string and
    // selects the sentence without tags.
    val tags = generation.resolvedStyleTags.take(4).joinToString("、")
    val base = if (tags.isBlank()) {
        "我在彩绘社生成了一款 AI 试甲灵感。"
    } else {
        "我在彩绘社生成了${tags}的 AI 试甲灵感。"
    }
    // 只有标识符仅含 URL 安全字符时才附加链接。
    val safeId = generation.stableId.takeIf { it.matches(Regex("[A-Za-z0-9._~-]+")) }
        ?: return base
    return "$base https://m.share.example/app/ai-nail/generations/$safeId"
}

@Throws(AiNailShareException::class)
internal fun buildAiNailResultShareIntent(
    context: Context,
    prepared: AiNailPreparedShare,
    generation: AiNailGeneration,
): Intent {
    // 在暴露 content URI 之前重新验证文件，这样陈旧或被污染的受赠状态永远无法
    // 向另一个 app 暴露应用专属缓存中的任意文件。
    val safeFile = aiNailShareFile(context.cacheDir, prepared.file.path)
        ?: throw AiNailShareException(AiNailShareFailure.UnsafeResponse)
    // The stored mime type goes through the same mapper, so only the three image types can reach
    // the intent.
    val mimeType = aiNailShareMimeType(prepared.mimeType)
        ?: throw AiNailShareException(AiNailShareFailure.UnsafeResponse)
    // The authority is derived from the package name. getUriForFile throws
    // IllegalArgumentException if no matching provider covers the file.
    val uri: Uri = FileProvider.getUriForFile(
        context,
        "${context.packageName}.ai_nail.fileprovider",
        safeFile,
    )
    return Intent(Intent.ACTION_SEND).apply {
        type = mimeType
        putExtra(Intent.EXTRA_STREAM, uri)
        putExtra(Intent.EXTRA_TEXT, aiNailResultShareText(generation))
        // Puts the same URI in ClipData so the read grant below also covers it when the intent is
        // forwarded, for example through a chooser.
        clipData = ClipData.newUri(context.contentResolver, "彩绘社 AI 试甲", uri)
        addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
    }
}
