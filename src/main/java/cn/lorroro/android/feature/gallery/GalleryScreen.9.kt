package cn.lorroro.android.feature.gallery

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import cn.lorroro.android.core.designsystem.MjbType
import cn.lorroro.android.core.designsystem.MjbBrandOnSoft
import cn.lorroro.android.core.designsystem.MjbSoftPink
import cn.lorroro.android.core.model.GalleryItem
import coil.compose.SubcomposeAsyncImage
import kotlin.text.isBlank
import kotlin.text.take
import kotlin.text.trim

/**
 * The prefix names the action a tap performs, so a favorited item reads as un-favorite. Blank
 * titles fall back, and a count of zero or below drops the suffix. For example, favorited=false,
 * title "A", count 3 gives "收藏：A，当前3人收藏".
 */
internal fun galleryCardFavoriteDescriptionForContract(item: GalleryItem): String {
    val title = item.title.ifBlank { "这款美图" }
    val prefix = if (item.favorited) "取消收藏" else "收藏"
    val countSuffix = if (item.favoriteCount > 0) "，当前${item.favoriteCount}人收藏" else ""
    return "$prefix：$title$countSuffix"
}

@Composable
private fun GalleryCardAuthorAvatar(
    avatarUrl: String,
    authorName: String,
) {
    Box(
        modifier = Modifier
            .size(25.dp)
            .clip(CircleShape)
            .background(MjbSoftPink)
            .testTag("gallery-card-author-avatar-state"),
        contentAlignment = Alignment.TopStart,
    ) {
        // A blank URL skips the image request entirely.
        if (avatarUrl.isBlank()) {
            GalleryCardAuthorAvatarFallback(authorName = authorName)
        } else {
            // Loading and error reuse the initial-letter fallback, so the circle never shows empty
            // while the image is pending or after it fails.
            SubcomposeAsyncImage(
                model = avatarUrl,
                contentDescription = authorName,
                contentScale = ContentScale.Crop,
                modifier = Modifier.fillMaxSize(),
                loading = { GalleryCardAuthorAvatarFallback(authorName = authorName) },
                error = { GalleryCardAuthorAvatarFallback(authorName = authorName) },
            )
        }
    }
}

@Composable
private fun GalleryCardAuthorAvatarFallback(authorName: String) {
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(MjbSoftPink),
        contentAlignment = Alignment.Center,
    ) {
        // Trimming first keeps leading spaces from becoming the initial, and a blank name shows
        // "美".
        Text(
            text = authorName.trim().take(1).ifBlank { "美" },
            color = MjbBrandOnSoft,
            style = MjbType.labelSmall.copy(fontWeight = FontWeight.Bold),
            modifier = Modifier.testTag("gallery-card-author-avatar-fallback"),
        )
    }
}
