package cn.lorroro.android.feature.gallery

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import cn.lorroro.android.core.designsystem.MjbSoftPink
import cn.lorroro.android.core.model.GalleryAuthorProfile
import cn.lorroro.android.core.model.GalleryItem
import coil.compose.SubcomposeAsyncImage

// Each description prefers the profile name, then the item's author name, then a generic user label.
fun galleryAuthorProfileEntryDescriptionForContract(item: GalleryItem, profile: GalleryAuthorProfile?): String {
    // A blank profile name falls back to the item's author name, and so does a missing profile.
    // The outer ifBlank applies to whichever was chosen. A profile name of " " with an item author
    // "" gives the generic label.
    val author = (profile?.name?.ifBlank { item.author.name } ?: item.author.name).ifBlank { "美甲帮用户" }
    return "进入作者主页：${author}，查看公开作品"
}

fun galleryAuthorMessageDescriptionForContract(item: GalleryItem, profile: GalleryAuthorProfile?): String {
    val author = (profile?.name?.ifBlank { item.author.name } ?: item.author.name).ifBlank { "美甲帮用户" }
    return "给作者${author}发私信"
}

fun galleryAuthorFollowDescriptionForContract(item: GalleryItem, profile: GalleryAuthorProfile?, followed: Boolean, syncing: Boolean): String {
    val author = (profile?.name?.ifBlank { item.author.name } ?: item.author.name).ifBlank { "美甲帮用户" }
    // Syncing is checked before followed, so a pending sync never announces a follow or unfollow
    // action.
    return when {
        syncing -> "关注状态同步中：$author"
        followed -> "取消关注作者：$author"
        else -> "关注作者：$author"
    }
}

@Composable
private fun GalleryDetailAvatar(
    imageUrl: String,
    fallbackText: String,
    size: Int,
    tag: String,
) {
    // Clip comes before background, so the pink fill stays inside the circle.
    Box(
        modifier = Modifier
            .size(size.dp)
            .clip(CircleShape)
            .background(MjbSoftPink)
            .testTag(tag),
    ) {
        // A blank URL shows the fallback directly and starts no image request.
        if (imageUrl.isBlank()) {
            GalleryDetailAvatarFallback(fallbackText, size)
        } else {
            // Loading and error both show the fallback, so the circle never renders empty.
            SubcomposeAsyncImage(
                model = imageUrl,
                contentDescription = fallbackText,
                modifier = Modifier.fillMaxSize(),
                loading = { GalleryDetailAvatarFallback(fallbackText, size) },
                error = { GalleryDetailAvatarFallback(fallbackText, size) },
                contentScale = ContentScale.Crop,
            )
        }
    }
}
