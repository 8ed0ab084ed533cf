/*
 * Adapts the photo panel into a lazy-list item. It reads the current photo, camera notice and
 * settings flag from shared state and passes the camera and settings callbacks through unchanged.
 */
package cn.lorroro.android.feature.ainail

import android.net.Uri
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember

@Composable
internal fun LazyItemScope.AiNailPhotoPanelItem(
    albumPicker: ManagedActivityResultLauncher<String, Uri?>,
    requestCamera: () -> Unit,
    openCameraSettings: () -> Unit,
    selectedPhoto: MutableState<Any?>,
    cameraNotice: MutableState<String>,
    showCameraSettings: MutableState<Boolean>,
) {
        AiNailPhotoPanel(
        selectedPhoto = selectedPhoto.value,
        openAlbum = remember(albumPicker) { { albumPicker.launch("image/*") } },
        openCamera = requestCamera,
        cameraNotice = cameraNotice.value,
        showCameraSettings = showCameraSettings.value,
        openCameraSettings = openCameraSettings
    )
}
