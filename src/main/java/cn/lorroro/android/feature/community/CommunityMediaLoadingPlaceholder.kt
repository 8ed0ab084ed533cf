/*
 * Supplies the loading slot for a Coil subcompose image. It shows a detail media placeholder, and
 * the placeholder's message switches once the caller sets loadTimedOut to true.
 */
package cn.lorroro.android.feature.community

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import coil.compose.AsyncImagePainter
import coil.compose.SubcomposeAsyncImageScope

internal fun communityMediaLoadingPlaceholder(
    loadTimedOut: MutableState<Boolean>
): @Composable SubcomposeAsyncImageScope.(AsyncImagePainter.State.Loading) -> Unit = {
    DetailMediaPlaceholder(if (loadTimedOut.value) "图片暂时加载不了" else "图片正在加载")
}
