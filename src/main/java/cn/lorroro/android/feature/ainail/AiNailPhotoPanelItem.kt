package cn.lorroro.android.feature.ainail

import android.net.Uri
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember

/**
 * Lazy-list item that reads all three states inside invoke, so a change to any of them recomposes
 * this item.
 */
internal class AiNailPhotoPanelItem(
    private val albumPicker: ManagedActivityResultLauncher<String, Uri?>,
    private val requestCamera: () -> Unit,
    private val openCameraSettings: () -> Unit,
    private val selectedPhoto: MutableState<Any?>,
    private val cameraNotice: MutableState<String>,
    private val showCameraSettings: MutableState<Boolean>,
) : @Composable LazyItemScope.() -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope) {
        // The album lambda is remembered per launcher, so a new launcher gets a fresh lambda; any
        // image MIME type is accepted.
        AiNailPhotoPanel(
        selectedPhoto = selectedPhoto.value,
        openAlbum = remember(albumPicker) { { albumPicker.launch("image/*") } },
        openCamera = requestCamera,
        cameraNotice = cameraNotice.value,
        showCameraSettings = showCameraSettings.value,
        openCameraSettings = openCameraSettings
    )
    }
}
