package cn.lorroro.android.feature.gallery

import androidx.compose.runtime.Composable
import coil.compose.AsyncImagePainter
import coil.compose.SubcomposeAsyncImageScope

internal object ComposableSingletonsGalleryDetailScreenKt1 {
    /**
     * The Error state is ignored; every failure shows one fixed label.
     */
    val lambda: @Composable SubcomposeAsyncImageScope.(AsyncImagePainter.State.Error) -> Unit = {
        GalleryImagePlaceholder("图片暂时加载不了")
    }
}
