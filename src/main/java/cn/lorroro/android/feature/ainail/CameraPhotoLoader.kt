/*
 * Turns a captured camera file into a FileProvider content URI, reads the image through it and, on
 * success, publishes bytes, size and source into the caller's state and notifies the view model.
 * Errors go to cameraNotice rather than to the model's feedback. The cached capture at
 * capturedPath is deleted both when no URI can be built and after the read attempt.
 */
package cn.lorroro.android.feature.ainail

import android.content.Context
import android.net.Uri

import androidx.compose.runtime.MutableState
import androidx.core.content.FileProvider

import java.io.File

internal suspend fun loadCameraPhoto(
    context: Context,
    capturedPath: String,
    capturedFile: File?,
    cameraNotice: MutableState<String>,
    model: AiNailViewModel,
    photoRevision: MutableState<Long>,
    selectedPhoto: MutableState<Any?>,
    photoBytes: MutableState<ByteArray?>,
    photoWidth: MutableState<Int>,
    photoHeight: MutableState<Int>,
    photoSource: MutableState<String>
) {
    val file = capturedFile
    val uri: Uri? = runCatching {
        // A null capturedFile makes checkNotNull throw, which runCatching turns into a null URI,
        // the same as a file outside the provider's configured paths.
        FileProvider.getUriForFile(context, "${context.packageName}.ai_nail.fileprovider", checkNotNull(file))
    }.getOrNull()
    if (uri == null) {
        deleteAiNailCameraFile(context.cacheDir, capturedPath)
        cameraNotice.value = "拍摄结果无法安全读取，请重新拍一张"
        return
    }

    runCatching { readSelectedImage(context, uri) }
        .onSuccess { image ->
            photoRevision.value = nextAiNailPhotoRevision(photoRevision.value)
            model.onPhotoChanged(photoRevision.value)
            // Camera captures store the bytes as the selected photo, which stay usable after the
            // cache file is deleted below.
            selectedPhoto.value = image.bytes
            photoBytes.value = image.bytes
            photoWidth.value = image.width
            photoHeight.value = image.height
            photoSource.value = "camera"
            // A successful capture clears any earlier camera error.
            cameraNotice.value = ""
            model.setFeedback("手部照已准备好，可以预览上手效果")
        }
        .onFailure { error ->
            cameraNotice.value = error.message ?: "这张照片暂时无法处理"
        }

    // 拍摄的临时文件读取后即删除
    deleteAiNailCameraFile(context.cacheDir, capturedPath)
}
