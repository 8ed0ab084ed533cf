/*
 * Keeps composable lambdas as top-level values, so every use shares one instance. The three
 * LazyItemScope values fill lazy-list items. The four SubcomposeAsyncImageScope values fill Coil
 * loading and error slots, and each passes a fixed text to GalleryAuthorImagePlaceholder without
 * reading the painter state it receives.
 */
package cn.lorroro.android.feature.gallery

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImagePainter
import coil.compose.SubcomposeAsyncImageScope

/**
 * This is the same call as authorProfileStatusItem except that the first argument is true. Both
 * pass an empty text and a no-op callback.
 */
internal val authorProfileLoadingItem: @Composable LazyItemScope.() -> Unit = {
    GalleryAuthorProfileStatusState(true, "", {})
}

internal val authorProfileStatusItem: @Composable LazyItemScope.() -> Unit = {
    GalleryAuthorProfileStatusState(false, "", {})
}

internal val authorProfileSpacerItem: @Composable LazyItemScope.() -> Unit = {
    Spacer(Modifier.height(32.dp))
}

internal val coverLoadingPlaceholder: @Composable SubcomposeAsyncImageScope.(AsyncImagePainter.State.Loading) -> Unit = {
    GalleryAuthorImagePlaceholder("封面正在加载")
}

internal val coverErrorPlaceholder: @Composable SubcomposeAsyncImageScope.(AsyncImagePainter.State.Error) -> Unit = {
    GalleryAuthorImagePlaceholder("封面暂时加载不了")
}

internal val imageLoadingPlaceholder: @Composable SubcomposeAsyncImageScope.(AsyncImagePainter.State.Loading) -> Unit = {
    GalleryAuthorImagePlaceholder("图片正在加载")
}

internal val imageErrorPlaceholder: @Composable SubcomposeAsyncImageScope.(AsyncImagePainter.State.Error) -> Unit = {
    GalleryAuthorImagePlaceholder("图片暂时加载不了")
}
