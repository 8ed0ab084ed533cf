package cn.lorroro.android.feature.gallery

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import cn.lorroro.android.R
import cn.lorroro.android.core.designsystem.MjbType
import cn.lorroro.android.core.designsystem.MjbBrandAction
import cn.lorroro.android.core.designsystem.MjbBrandOnSoft
import cn.lorroro.android.core.designsystem.MjbMuted
import cn.lorroro.android.core.designsystem.MjbSoftPink
import cn.lorroro.android.core.designsystem.MjbSurfaceSubtle
import cn.lorroro.android.core.designsystem.MjbText
import cn.lorroro.android.core.model.GalleryItem

@Composable
private fun GalleryDetailAvatarFallback(
    name: String,
    size: Int,
) {
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(MjbSoftPink),
        contentAlignment = Alignment.Center,
    ) {
        // A blank or all-space name falls back to "美"; otherwise the first character after
        // trimming is shown, so " 小美" gives "小". Sizes of 28 or less use 11sp, larger ones 16sp.
        Text(
            text = name.trim().take(1).ifBlank { "美" },
            modifier = Modifier.testTag("gallery-detail-avatar-fallback"),
            color = MjbBrandOnSoft,
            fontSize = if (size <= 28) 11.sp else 16.sp,
            fontWeight = FontWeight.Bold,
        )
    }
}

@Composable
private fun GalleryDetailChip(
    title: String,
    active: Boolean,
    syncing: Boolean,
    testTag: String,
    description: String,
    onClick: () -> Unit,
) {
    val container = if (active) MjbSoftPink else MjbSurfaceSubtle
    val shape = RoundedCornerShape(20.dp)
    // The 48dp minimum height keeps the chip's touch target usable even though its content is
    // smaller.
    Surface(
        shape = shape,
        color = container,
        modifier = Modifier
            .heightIn(min = 48.dp)
            .semantics {
                contentDescription = description
                role = Role.Button
            }
            .clickable(onClick = onClick)
            .testTag(testTag),
    ) {
        Row(
            modifier = Modifier.padding(horizontal = 13.dp, vertical = 13.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start,
        ) {
            // The icon has no description of its own because the chip's semantics already carry
            // the full spoken text.
            Icon(
                painter = painterResource(
                    if (active) {
                        R.drawable.ic_common_favorites_on
                    } else {
                        R.drawable.ic_common_favorites
                    },
                ),
                contentDescription = null,
                modifier = Modifier.size(18.dp),
                tint = if (active) MjbBrandAction else MjbMuted,
            )
            // While syncing, the label replaces the title, and the colours still follow the active
            // state.
            Text(
                text = if (syncing) "同步中" else title,
                modifier = Modifier.padding(start = 5.dp),
                color = if (active) MjbBrandOnSoft else MjbText,
                style = MjbType.body,
            )
        }
    }
}

/**
 * Example: favorited, not syncing, blank title, count 3 gives "取消收藏：这款美图，当前3人收藏".
 */
fun galleryDetailFavoriteDescriptionForContract(
    item: GalleryItem,
    syncing: Boolean,
): String {
    val title = item.title.ifBlank { "这款美图" }
    return buildString {
        // Syncing takes precedence over the favorited flag, so the action word is never stale
        // mid-sync.
        append(if (syncing) "收藏状态同步中" else if (item.favorited) "取消收藏" else "收藏")
        append("：")
        append(title)
        // A zero or negative count omits the count clause entirely.
        if (item.favoriteCount > 0) {
            append("，当前")
            append(item.favoriteCount)
            append("人收藏")
        }
    }
}
