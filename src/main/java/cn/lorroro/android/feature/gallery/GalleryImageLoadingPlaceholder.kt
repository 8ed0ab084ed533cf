/*
 * Shows the gallery placeholder while an image loads, with a caption chosen by the shared timeout
 * flag.
 */
package cn.lorroro.android.feature.gallery

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

import coil.compose.AsyncImagePainter
import coil.compose.SubcomposeAsyncImageScope

@Composable
internal fun SubcomposeAsyncImageScope.GalleryImageLoadingPlaceholder(
    loadTimedOut: MutableState<Boolean>,
    state: AsyncImagePainter.State.Loading,
) {
    // Reading loadTimedOut.value here makes the caption recompose when the flag flips, without a
    // new loading state.
    GalleryImagePlaceholder(
        text = if (loadTimedOut.value) "图片暂时加载不了" else "图片正在加载",
    )
}
