/*
 * Shows a row with a label naming the author of the comment in replyingTo and a cancel text. The
 * cancel text writes null into that shared state, so every composable reading it recomposes
 * without a target.
 */
package cn.lorroro.android.feature.community

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import cn.lorroro.android.core.designsystem.MjbType
import cn.lorroro.android.core.designsystem.MjbMuted
import cn.lorroro.android.core.designsystem.MjbText
import cn.lorroro.android.core.model.CommunityComment

@Composable
internal fun CommunityReplyingToBar(
    replyingTo: MutableState<CommunityComment?>,
) {
          // orEmpty turns a missing target, author or name into an empty string. In that case the
          // label is just the prefix and a trailing space.
          val label = "回复 ${replyingTo.value?.author?.name.orEmpty()}"
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 12.dp, vertical = 8.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    )
    {
      // weight(1f) gives the label all width left over in the row, which pushes the cancel text to
      // the far end.
      Text(
          text = label,
          style = MjbType.body,
          color = MjbText,
          modifier = Modifier.weight(1f),
      )
      Text(
          text = "取消",
          style = MjbType.body,
          color = MjbMuted,
          modifier = Modifier.clickable {
            // This only clears the state owned by the caller. If the bar stays composed
            // afterwards, its label drops back to the bare prefix.
            replyingTo.value = null
          },
      )
    }
}
