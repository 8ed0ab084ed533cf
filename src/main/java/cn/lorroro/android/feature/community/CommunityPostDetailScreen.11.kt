package cn.lorroro.android.feature.community

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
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
import androidx.compose.ui.unit.dp
import cn.lorroro.android.R
import cn.lorroro.android.core.designsystem.MjbBrandAction
import cn.lorroro.android.core.designsystem.MjbBrandOnSoft
import cn.lorroro.android.core.designsystem.MjbMuted
import cn.lorroro.android.core.designsystem.MjbSoftPink
import cn.lorroro.android.core.designsystem.MjbSurfaceSubtle
import cn.lorroro.android.core.designsystem.MjbText
import cn.lorroro.android.core.designsystem.MjbType
import cn.lorroro.android.core.model.CommunityPost

// Action bar of a community post: like, favorite and comment chips.
@Composable
private fun DetailActionBar(
    post: CommunityPost,
    selectedAction: String,
    onLike: () -> Unit,
    onFavorite: () -> Unit,
    onComment: () -> Unit
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 8.dp),
        horizontalArrangement = Arrangement.spacedBy(10.dp),
        verticalAlignment = Alignment.Top,
    ) {
        // A chip shows the syncing label only when selectedAction names its own action, so a
        // pending like leaves the favorite chip's title and count visible. The counts come
        // straight from post and are not adjusted here.
        ActionChip(
            title = if (post.liked) "已赞 ${post.likeCount}" else "点赞 ${post.likeCount}",
            active = post.liked,
            syncing = selectedAction == "like",
            testTag = "community-like-action",
            onClick = onLike,
        )
        ActionChip(
            title = if (post.favorited) "已收藏 ${post.favoriteCount}" else "收藏 ${post.favoriteCount}",
            active = post.favorited,
            syncing = selectedAction == "favorite",
            testTag = "community-favorite-action",
            onClick = onFavorite,
        )
        // The comment chip is never active or syncing, so it always shows the subtle container,
        // the unselected icon and its count.
        ActionChip(
            title = "评论 ${post.commentCount}",
            active = false,
            syncing = false,
            testTag = "community-comment-jump",
            onClick = onComment,
        )
    }
}

// Rounded clickable chip; shows a syncing label instead of the title while an action is pending.
@Composable
private fun ActionChip(
    title: String,
    active: Boolean,
    syncing: Boolean,
    testTag: String,
    onClick: () -> Unit
) {
    val container = if (active) MjbSoftPink else MjbSurfaceSubtle
    val shape = RoundedCornerShape(20.dp)
    // The test tags identify each chip, so renaming them changes how tests find it.
    Surface(
        modifier = Modifier
            .clickable(onClick = onClick)
            .testTag(testTag),
        shape = shape,
        color = container,
    ) {
        Row(
            modifier = Modifier.padding(horizontal = 13.dp, vertical = 9.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Every chip uses the same favorites icon pair, picked only by active.
            Icon(
                painter = painterResource(id = if (active) R.drawable.ic_common_favorites_on else R.drawable.ic_common_favorites),
                contentDescription = null,
                modifier = Modifier.size(18.dp),
                tint = if (active) MjbBrandAction else MjbMuted,
            )
            // While syncing, the label replaces the whole title, count included. The chip stays
            // clickable, so taps still reach onClick during a sync.
            Text(
                text = if (syncing) "同步中" else title,
                modifier = Modifier.padding(start = 5.dp),
                color = if (active) MjbBrandOnSoft else MjbText,
                style = MjbType.body,
            )
        }
    }
}
