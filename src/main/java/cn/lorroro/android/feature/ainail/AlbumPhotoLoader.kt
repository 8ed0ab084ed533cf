/*
 * Reads an album image picked by URI and, on success, publishes it into the caller's Compose state
 * holders and notifies the view model. Any exception from the read becomes a feedback message
 * instead.
 */
package cn.lorroro.android.feature.ainail

import android.content.Context
import android.net.Uri

import androidx.compose.runtime.MutableState

internal suspend fun loadAlbumPhoto(
    context: Context,
    uri: Uri,
    model: AiNailViewModel,
    photoRevision: MutableState<Long>,
    selectedPhoto: MutableState<Any?>,
    photoBytes: MutableState<ByteArray?>,
    photoWidth: MutableState<Int>,
    photoHeight: MutableState<Int>,
    photoSource: MutableState<String>
) {
    runCatching { readSelectedImage(context, uri) }
        .onSuccess { image ->
            // revision 每次 +1，并通知 ViewModel 图片已更换
            photoRevision.value += 1
            // The revision is bumped before the call, so the model gets the new value: 4 becomes 5
            // and onPhotoChanged(5) runs.
            model.onPhotoChanged(photoRevision.value)
            // Album picks keep the URI itself, not the bytes, as the selected photo.
            selectedPhoto.value = uri
            photoBytes.value = image.bytes
            photoWidth.value = image.width
            photoHeight.value = image.height
            photoSource.value = "album"
            model.setFeedback("已加入参考图，可以继续选择风格")
        }
        .onFailure { error -> model.setFeedback(error.message ?: "这张图片暂时无法读取") }
}
