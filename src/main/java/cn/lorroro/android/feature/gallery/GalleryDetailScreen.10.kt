package cn.lorroro.android.feature.gallery

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import cn.lorroro.android.core.designsystem.MjbType
import cn.lorroro.android.core.designsystem.MjbBrandAction
import cn.lorroro.android.core.designsystem.MjbMuted
import cn.lorroro.android.core.designsystem.MjbSurfaceSubtle
import cn.lorroro.android.core.designsystem.MjbText
import cn.lorroro.android.core.model.GalleryAuthorProfile
import cn.lorroro.android.core.model.GalleryItem

// Author header row: avatar, name and subtitle on the left, message and follow actions on the right.
// Profile values win over the item's author values unless they are blank.
@Composable
private fun GalleryAuthorHeader(
    item: GalleryItem,
    profile: GalleryAuthorProfile?,
    busy: Boolean,
    syncing: Boolean,
    onFollowClick: () -> Unit,
    onMessageClick: () -> Unit,
    onProfileClick: () -> Unit,
) {
    // A loaded profile's follow state overrides the item's author flag, even when the two differ.
    val followed = profile?.followed ?: item.author.followed
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 16.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The weight lets this entry take all width left over after the action buttons. It is
        // clickable only when the item has a non-blank author key, while its semantics always
        // describe it as a button.
        Row(
            modifier = Modifier
                .weight(1f)
                .testTag("gallery-author-profile-entry")
                .semantics(mergeDescendants = false) {
                    contentDescription = galleryAuthorProfileEntryDescriptionForContract(item, profile)
                    role = Role.Button
                }
                .clickable(enabled = item.authorKey.isNotBlank(), onClick = onProfileClick),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The avatar URL falls back to the item's author URL when the profile is missing or
            // its URL is blank.
            GalleryDetailAvatar(
                profile?.avatarUrl?.ifBlank { item.author.avatarUrl } ?: item.author.avatarUrl,
                profile?.name ?: item.author.name,
                48,
                "gallery-detail-author-avatar-state",
            )
            Column(
                modifier = Modifier.padding(start = 10.dp),
            ) {
                Text(
                    profile?.name?.ifBlank { item.author.name } ?: item.author.name,
                    style = MjbType.bodyStrong,
                    color = MjbText,
                )
                // Profile subtitle, then the item's subtitle, then a fixed placeholder when both
                // are blank.
                Text(
                    (profile?.subtitle?.ifBlank { item.author.subtitle } ?: item.author.subtitle).ifBlank { "分享美甲灵感" },
                    color = MjbMuted,
                    style = MjbType.caption,
                )
                // Counts come only from a loaded profile, so the line is hidden until one exists.
                if (profile != null) {
                    Text(
                        "${profile.contentCount} 款作品 · ${profile.followerCount} 人关注",
                        color = MjbMuted,
                        style = MjbType.caption,
                        modifier = Modifier.padding(top = 3.dp),
                    )
                }
            }
        }
        Row(horizontalArrangement = Arrangement.spacedBy(8.dp), verticalAlignment = Alignment.CenterVertically) {
            // Message is disabled only while busy; syncing the follow state does not block it.
            Button(
                modifier = Modifier
                    .semantics(mergeDescendants = false) {
                        contentDescription = galleryAuthorMessageDescriptionForContract(item, profile)
                        role = Role.Button
                    }
                    .testTag("gallery-author-message-action"),
                onClick = onMessageClick,
                enabled = !busy,
                shape = RoundedCornerShape(18.dp),
                colors = ButtonDefaults.buttonColors(containerColor = MjbSurfaceSubtle),
            ) {
                Text("私信", color = MjbText)
            }
            // Follow is disabled while busy or syncing, so a second tap cannot start another
            // follow change before the first settles.
            Button(
                modifier = Modifier
                    .semantics(mergeDescendants = false) {
                        contentDescription = galleryAuthorFollowDescriptionForContract(item, profile, followed, syncing)
                        role = Role.Button
                    }
                    .testTag("gallery-author-follow-action"),
                onClick = onFollowClick,
                enabled = !busy && !syncing,
                shape = RoundedCornerShape(18.dp),
                colors = ButtonDefaults.buttonColors(
                    containerColor = if (followed) MjbSurfaceSubtle else MjbBrandAction,
                ),
            ) {
                // While syncing, the sync label replaces the follow label, but the text color
                // still reflects the current followed state.
                Text(if (syncing) "同步中" else if (followed) "已关注" else "关注", color = if (followed) MjbMuted else Color.White)
            }
        }
    }
}
