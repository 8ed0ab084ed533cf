package cn.lorroro.android.feature.community

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import cn.lorroro.android.core.designsystem.MjbType
import cn.lorroro.android.core.designsystem.MjbBrandAction
import cn.lorroro.android.core.designsystem.MjbBrandOnSoft
import cn.lorroro.android.core.designsystem.MjbMuted
import cn.lorroro.android.core.designsystem.MjbSoftPink
import cn.lorroro.android.core.model.CommunityPost

// Author row: avatar, name and subtitle, plus the follow and message buttons.
@Composable
internal fun DetailAuthorHeader(
    post: CommunityPost,
    syncingAction: String?,
    openingMessage: Boolean,
    onFollow: () -> Unit,
    onMessage: () -> Unit
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 10.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        DetailAuthorAvatar(post)
        // weight(1f) lets the name column take the remaining width and pushes both buttons to the
        // end.
        Column(
            modifier = Modifier
                .weight(1f)
                .padding(start = 10.dp)
        ) {
            Text(post.author.name, style = MjbType.bodyStrong)
            // A blank subtitle, whether empty or whitespace only, falls back to a fixed caption so
            // the row never shows an empty line.
            Text(
                post.author.subtitle.ifBlank { "分享美甲心得" },
                color = MjbMuted,
                style = MjbType.caption
            )
        }
        Surface(
            modifier = Modifier.clickable(onClick = onFollow),
            shape = RoundedCornerShape(18.dp),
            color = if (post.followed) Color.White else MjbBrandAction
        ) {
            Text(
                when {
                    // The syncing label takes precedence over the followed state. Background and
                    // text colour still follow post.followed, so the pill keeps its current
                    // colours while the label reads as syncing.
                    syncingAction == "follow" -> "同步中"
                    post.followed -> "已关注"
                    else -> "关注"
                },
                color = if (post.followed) MjbMuted else Color.White,
                modifier = Modifier.padding(horizontal = 14.dp, vertical = 8.dp)
            )
        }
        Surface(
            modifier = Modifier
                .padding(start = 8.dp)
                .clickable(enabled = !openingMessage, onClick = onMessage),
            shape = RoundedCornerShape(18.dp),
            color = MjbSoftPink
        ) {
            Text(
                if (openingMessage) "打开中" else "私信",
                color = MjbBrandOnSoft,
                modifier = Modifier.padding(horizontal = 14.dp, vertical = 8.dp)
            )
        }
    }
}
