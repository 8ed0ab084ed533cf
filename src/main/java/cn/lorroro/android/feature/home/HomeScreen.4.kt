package cn.lorroro.android.feature.home

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import cn.lorroro.android.core.designsystem.MjbType
import cn.lorroro.android.core.designsystem.MjbBrandAction
import cn.lorroro.android.core.designsystem.MjbMuted

// Empty state of the community lane: a title, a hint, and the refresh and recommend actions.
// The recommend action is only shown for the "following" feed when a handler is given.
@Composable
fun HomeCommunityLaneEmptyState(
  feed: String,
  error: String,
  onRetry: () -> Unit,
  onRecommend: (() -> Unit)? = null,
) {
  Column(
    modifier = Modifier
      .fillMaxWidth()
      .testTag("home-community-lane-empty-state")
      .padding(24.dp),
    verticalArrangement = Arrangement.Top,
    horizontalAlignment = Alignment.CenterHorizontally,
  ) {
    Text(
      homeCommunityLaneEmptyTitleForContract(feed),
      modifier = Modifier.testTag("home-community-lane-empty-title"),
      style = MjbType.title,
    )
    // The hint depends on both feed and error, while the title depends only on feed.
    Text(
      homeCommunityLaneEmptyHintForContract(feed, error),
      color = MjbMuted,
      modifier = Modifier.padding(top = 8.dp).testTag("home-community-lane-empty-hint"),
    )
    if (feed == "following" && onRecommend != null) {
      Row(
        modifier = Modifier.padding(top = 14.dp),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.CenterVertically,
      ) {
        // Recommend is the main action in this row, so it gets the brand colour and semibold
        // weight while refresh stays muted. Clip comes before clickable so the ripple follows the
        // rounded corners. Padding after clickable enlarges the touch area.
        Text(
          "去推荐",
          style = MjbType.body.copy(fontWeight = FontWeight.SemiBold),
          color = MjbBrandAction,
          modifier = Modifier
            .clip(RoundedCornerShape(16.dp))
            .clickable(onClick = onRecommend)
            .semantics(mergeDescendants = false, properties = {
              role = Role.Button
              contentDescription = "查看推荐内容"
            })
            .padding(horizontal = 12.dp, vertical = 8.dp)
            .testTag("home-community-lane-empty-recommend-action"),
        )
        // This uses the same test tag and description as the single refresh below. Only one branch
        // is composed at a time, so the tag stays unique on screen.
        Text(
          "刷新",
          style = MjbType.body,
          color = MjbMuted,
          modifier = Modifier
            .clip(RoundedCornerShape(16.dp))
            .clickable(onClick = onRetry)
            .semantics(mergeDescendants = false, properties = {
              role = Role.Button
              contentDescription = "刷新首页社区内容"
            })
            .padding(horizontal = 12.dp, vertical = 8.dp)
            .testTag("home-community-lane-empty-refresh-action"),
        )
      }
    } else {
      // The top padding comes before clip and clickable, so the 14dp gap stays outside the rounded
      // touch area.
      Text(
        "刷新",
        style = MjbType.body.copy(fontWeight = FontWeight.SemiBold),
        color = MjbBrandAction,
        modifier = Modifier
          .padding(top = 14.dp)
          .clip(RoundedCornerShape(16.dp))
          .clickable(onClick = onRetry)
          .semantics(mergeDescendants = false, properties = {
            role = Role.Button
            contentDescription = "刷新首页社区内容"
          })
          .padding(horizontal = 12.dp, vertical = 8.dp)
          .testTag("home-community-lane-empty-refresh-action"),
      )
    }
  }
}
