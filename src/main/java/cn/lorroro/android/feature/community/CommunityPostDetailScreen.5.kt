package cn.lorroro.android.feature.community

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
import cn.lorroro.android.core.model.CommunityPost
import coil.compose.SubcomposeAsyncImage

// Author avatar, drawn as a circular image or, while loading, on error or
// without a URL, as a tinted initial.
@Composable
private fun DetailAuthorAvatar(post: CommunityPost) {
    val avatarTestTag = "community-detail-author-avatar-state"

    // The clip here shapes both the image and the fallback, so the fallback's fill is round too.
    Box(
        modifier = Modifier
            .size(44.dp)
            .clip(CircleShape)
            .testTag(avatarTestTag),
        contentAlignment = Alignment.TopStart,
    ) {
        // A blank URL, including whitespace only, shows the initial at once without starting a
        // load.
        if (post.author.avatarUrl.isBlank()) {
            DetailAuthorAvatarFallback(
                post = post,
            )
        } else {
            // Loading and error reuse the fallback, so the circle is never empty; Crop fills the
            // square before the circular clip.
            SubcomposeAsyncImage(
                model = post.author.avatarUrl,
                contentDescription = post.author.name,
                modifier = Modifier.fillMaxSize(),
                loading = { DetailAuthorAvatarFallback(post) },
                error = { DetailAuthorAvatarFallback(post) },
                contentScale = ContentScale.Crop,
            )
        }
    }
}

@Composable
private fun DetailAuthorAvatarFallback(
    post: CommunityPost,
) {
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(MjbSoftPink),
        contentAlignment = Alignment.Center,
    ) {
        // Trimming first means leading spaces never become the initial, so " Lin" shows "L"; an
        // empty or all-whitespace name falls back to a fixed placeholder character.
        Text(
            text = post.author.name.trim().take(1).ifBlank { "美" },
            modifier = Modifier.testTag("community-detail-author-avatar-fallback"),
            color = MjbBrandOnSoft,
            style = MjbType.bodyStrong.copy(fontWeight = FontWeight.Bold),
        )
    }
}
