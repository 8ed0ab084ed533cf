/*
 * Holds one Coil error-slot lambda in an object, showing fixed text through
 * GalleryImagePlaceholder and ignoring the error state.
 */
package cn.lorroro.android.feature.gallery

import androidx.compose.runtime.Composable
import coil.compose.AsyncImagePainter
import coil.compose.SubcomposeAsyncImageScope

internal object GalleryImageErrorSlot {
    val content: @Composable SubcomposeAsyncImageScope.(AsyncImagePainter.State.Error) -> Unit = {
        GalleryImagePlaceholder("图片暂时加载不了")
    }
}
