/*
 * Downloads an AI nail result image and writes it into the device photo library, with guards at
 * each step. A save first passes aiNailSaveCanStart; then downloadAiNailResultForSave checks the
 * URL, status, content type, size and leading bytes and returns an AiNailPreparedSave.
 * savePreparedAiNailResultToPhotoLibrary then inserts a pending MediaStore entry, writes the bytes
 * and publishes it. Every failure becomes an AiNailSaveException carrying an AiNailSaveFailure,
 * except cancellation, which is rethrown unchanged. If a MediaStore row was created before a
 * failure, it is deleted.
 */
package cn.lorroro.android.feature.ainail

import android.content.ContentValues
import android.content.Context
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import cn.lorroro.android.core.model.AiNailGeneration
import java.io.ByteArrayOutputStream
import java.util.Locale
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.withContext
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull

internal const val AI_NAIL_SAVE_MAX_BYTES = 32L * 1_024L * 1_024L

internal const val AI_NAIL_SAVE_MIN_TOUCH_TARGET_DP = 48

private const val AI_NAIL_SAVE_ALBUM_PATH = "Pictures/ExampleApp/AI试甲"

/**
 * Pairs the stable id with the resolved URL, so a new image under the same id produces a different
 * key.
 */
internal fun aiNailSaveGenerationKey(generation: AiNailGeneration): String = "${generation.stableId}|${generation.resolvedImageUrl}"

/**
 * A save may start only when nothing is in progress and the key captured at request time is
 * non-blank and still matches the current one.
 */
internal fun aiNailSaveCanStart(
    busy: Boolean,
    expectedGenerationKey: String,
    currentGenerationKey: String,
): Boolean = !busy && expectedGenerationKey.isNotBlank() && expectedGenerationKey == currentGenerationKey

/**
 * RELATIVE_PATH and IS_PENDING, used below, exist only from API 29 (Q).
 */
internal fun supportsAiNailDirectPhotoSave(sdkInt: Int = Build.VERSION.SDK_INT): Boolean = sdkInt >= Build.VERSION_CODES.Q

internal fun isAllowedAiNailSaveUrl(url: String): Boolean {
    val parsed = url.toHttpUrlOrNull() ?: return false
    return parsed.isHttps && parsed.host.isNotBlank() && parsed.username.isBlank() && parsed.password.isBlank()
}

/**
 * Drops parameters and case, so "Image/JPEG; charset=x" becomes "image/jpeg". The "image/jpg"
 * alias is also normalised to image/jpeg.
 */
internal fun aiNailSaveMimeType(contentType: String): String? = when (contentType.substringBefore(';').trim().lowercase()) {
    "image/jpeg", "image/jpg" -> "image/jpeg"
    "image/png" -> "image/png"
    "image/webp" -> "image/webp"
    else -> null
}

/**
 * Throws for any MIME type that aiNailSaveMimeType cannot return, so only its output should be
 * passed here.
 */
internal fun aiNailSaveSuffix(mimeType: String): String = when (mimeType) {
    "image/jpeg" -> ".jpg"
    "image/png" -> ".png"
    "image/webp" -> ".webp"
    else -> throw AiNailSaveException(AiNailSaveFailure.UnsafeResponse)
}

// Checks the leading magic bytes of the file against the declared image type.
internal fun matchesAiNailSaveSignature(
    mimeType: String,
    header: ByteArray,
): Boolean = when (mimeType) {
    "image/jpeg" -> header.size >= 3 && header[0] == 0xff.toByte() && header[1] == 0xd8.toByte() && header[2] == 0xff.toByte()
    "image/png" -> header.size >= 8 && header.copyOfRange(0, 8).contentEquals(byteArrayOf(0x89.toByte(), 0x50, 0x4e, 0x47, 0x0d, 0x0a, 0x1a, 0x0a))
    "image/webp" -> header.size >= 12 && header.copyOfRange(0, 4).decodeToString() == "RIFF" && header.copyOfRange(8, 12).decodeToString() == "WEBP"
    else -> false
}

internal fun aiNailSaveDisplayName(
    generationId: String,
    mimeType: String,
    nowMillis: Long = System.currentTimeMillis(),
): String {
    // Example: "AB/c-1" becomes "abc-1". An id that is empty after filtering becomes "result", and
    // nowMillis 123 with image/png gives "exampleapp-ai-nail-abc-1-123.png".
    val normalizedId = generationId.lowercase(Locale.US)
        .filter { it.isLetterOrDigit() || it == '-' || it == '_' }
        .take(40)
        .ifBlank { "result" }
    return "exampleapp-ai-nail-$normalizedId-$nowMillis${aiNailSaveSuffix(mimeType)}"
}

internal suspend fun downloadAiNailResultForSave(
    imageUrl: String,
    transport: AiNailSaveTransport = OkHttpAiNailSaveTransport(),
): AiNailPreparedSave = withContext(Dispatchers.IO) {
    // Rejected before any network request is made.
    if (!isAllowedAiNailSaveUrl(imageUrl)) throw AiNailSaveException(AiNailSaveFailure.InvalidSource)
    try {
        transport.execute(imageUrl).use { response ->
            if (response.statusCode !in 200..299) {
                throw AiNailSaveException(AiNailSaveFailure.DownloadFailed)
            }
            // The final URL is checked again, so a redirect to a URL that fails the https rules is
            // refused.
            if (!isAllowedAiNailSaveUrl(response.finalUrl)) {
                throw AiNailSaveException(AiNailSaveFailure.UnsafeResponse)
            }
            val mimeType = aiNailSaveMimeType(response.contentType)
                ?: throw AiNailSaveException(AiNailSaveFailure.UnsafeResponse)
            // The declared length is only an early check. The loop below counts the bytes actually
            // read, which also covers a wrong or missing length.
            if (response.contentLength > AI_NAIL_SAVE_MAX_BYTES) {
                throw AiNailSaveException(AiNailSaveFailure.TooLarge)
            }

            val buffer = ByteArrayOutputStream()
            var total = 0L
            val chunk = ByteArray(8_192)
            while (true) {
                // Lets a cancelled coroutine stop a long download between chunks.
                coroutineContext.ensureActive()
                val read = response.stream.read(chunk)
                if (read < 0) break
                total += read
                if (total > AI_NAIL_SAVE_MAX_BYTES) {
                    throw AiNailSaveException(AiNailSaveFailure.TooLarge)
                }
                buffer.write(chunk, 0, read)
            }
            // An empty body is rejected rather than saved.
            if (total <= 0) throw AiNailSaveException(AiNailSaveFailure.UnsafeResponse)

            val bytes = buffer.toByteArray()
            // Short files are padded with zeros to 16 bytes, so the size checks in
            // matchesAiNailSaveSignature pass and only the byte comparisons decide.
            val header = bytes.copyOf(16)
            if (!matchesAiNailSaveSignature(mimeType, header)) {
                throw AiNailSaveException(AiNailSaveFailure.UnsafeResponse)
            }
            AiNailPreparedSave(
                bytes = stampAiGeneratedLabel(bytes, mimeType),
                mimeType = mimeType,
            )
        }
    } catch (error: CancellationException) {
        throw error
    } catch (error: AiNailSaveException) {
        throw error
    } catch (error: SecurityException) {
        throw AiNailSaveException(AiNailSaveFailure.UnsafeResponse)
    } catch (error: Exception) {
        throw AiNailSaveException(AiNailSaveFailure.DownloadFailed)
    }
}

internal suspend fun savePreparedAiNailResultToPhotoLibrary(
    context: Context,
    prepared: AiNailPreparedSave,
    generationId: String,
): Uri = withContext(Dispatchers.IO) {
    if (!supportsAiNailDirectPhotoSave()) {
        throw AiNailSaveException(AiNailSaveFailure.UnsupportedAndroidVersion)
    }
    val resolver = context.contentResolver
    val collection = MediaStore.Images.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY)
    val values = ContentValues().apply {
        put(MediaStore.Images.Media.DISPLAY_NAME, aiNailSaveDisplayName(generationId, prepared.mimeType))
        put(MediaStore.Images.Media.MIME_TYPE, prepared.mimeType)
        put(MediaStore.Images.Media.RELATIVE_PATH, AI_NAIL_SAVE_ALBUM_PATH)
        // Keeps the entry hidden from other apps until the bytes are fully written.
        put(MediaStore.Images.Media.IS_PENDING, 1)
    }
    // Declared outside the try so that every catch can delete a row that was already inserted.
    var uri: Uri? = null
    try {
        uri = try {
            // A null insert becomes SaveFailed, and a SecurityException becomes SaveDenied.
            resolver.insert(collection, values) ?: throw AiNailSaveException(AiNailSaveFailure.SaveFailed)
        } catch (error: SecurityException) {
            throw AiNailSaveException(AiNailSaveFailure.SaveDenied)
        }
        val output = resolver.openOutputStream(uri, "w") ?: throw AiNailSaveException(AiNailSaveFailure.SaveFailed)
        output.use { stream -> stream.write(prepared.bytes) }
        // Clearing IS_PENDING publishes the finished image; the number of rows updated is not
        // checked.
        val completeValues = ContentValues().apply { put(MediaStore.Images.Media.IS_PENDING, 0) }
        resolver.update(uri, completeValues, null, null)
        uri
    } catch (error: CancellationException) {
        uri?.let { deleteAiNailSavedImage(context, it) }
        throw error
    } catch (error: AiNailSaveException) {
        uri?.let { deleteAiNailSavedImage(context, it) }
        throw error
    } catch (error: SecurityException) {
        uri?.let { deleteAiNailSavedImage(context, it) }
        throw AiNailSaveException(AiNailSaveFailure.SaveDenied)
    } catch (error: Exception) {
        uri?.let { deleteAiNailSavedImage(context, it) }
        throw AiNailSaveException(AiNailSaveFailure.SaveFailed)
    } catch (error: Throwable) {
        uri?.let { deleteAiNailSavedImage(context, it) }
        throw error
    }
}

/**
 * Returns true only when at least one row was removed. Any exception yields false, so cleanup
 * inside a catch block never replaces the error being rethrown.
 */
internal fun deleteAiNailSavedImage(context: Context, uri: Uri): Boolean = runCatching {
    context.contentResolver.delete(uri, null, null) > 0
}.getOrDefault(false)
