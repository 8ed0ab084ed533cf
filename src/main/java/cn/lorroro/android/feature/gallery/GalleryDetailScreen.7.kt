package cn.lorroro.android.feature.gallery

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import cn.lorroro.android.core.designsystem.MjbSurfaceSubtle
import cn.lorroro.android.core.model.GalleryItem
import coil.compose.SubcomposeAsyncImage
import kotlinx.coroutines.delay

// Hero image of the gallery detail screen: it shows the original image or the
// fallback, a placeholder while loading, and a timeout message when loading
// takes too long.
@Composable
private fun GalleryDetailHeroImage(item: GalleryItem, onClick: () -> Unit) {
    // A blank original falls back to imageUrl. If both are blank, the placeholder shows and clicks
    // are disabled.
    val imageUrl = item.originalImageUrl.ifBlank { item.imageUrl }
    // Keyed on imageUrl, so a new URL gets a fresh flag and the effect below restarts its
    // 12-second timer.
    var timedOut by remember(imageUrl) { mutableStateOf(false) }
    LaunchedEffect(imageUrl) {
        timedOut = false
        // The timeout only changes the loading text after 12 seconds. The request keeps running,
        // so a late success still replaces the placeholder.
        delay(12_000)
        timedOut = true
    }
    // Both branches share this modifier, so the placeholder and the image keep the same 0.82 box
    // and test tag.
    val modifier = Modifier
        .fillMaxWidth()
        .aspectRatio(0.82f)
        .clip(RoundedCornerShape(8.dp))
        .background(MjbSurfaceSubtle)
        .clickable(enabled = imageUrl.isNotBlank(), onClick = onClick)
        .testTag("gallery-detail-image")
    if (imageUrl.isBlank()) {
        Box(
            modifier = modifier,
            contentAlignment = Alignment.TopStart,
        ) {
            GalleryImagePlaceholder("图片整理中")
        }
    } else {
        SubcomposeAsyncImage(
            model = imageUrl,
            contentDescription = item.title,
            modifier = modifier,
            contentScale = ContentScale.Fit,
            loading = {
                GalleryImagePlaceholder(if (timedOut) "图片暂时加载不了" else "图片正在加载")
            },
            error = { GalleryImagePlaceholder("图片暂时加载不了") },
        )
    }
}
