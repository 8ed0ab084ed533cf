/*
 * Chooses the text shown for replyingTo: the target author's name behind a prefix, or a fixed
 * prompt when there is no target.
 */
package cn.lorroro.android.feature.community

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import cn.lorroro.android.core.model.CommunityComment

@Composable
internal fun CommunityReplyingToLabel(
    replyingTo: MutableState<CommunityComment?>,
) {
          Text(
        text =
            replyingTo.value
                ?.let {
                  // A target without an author still takes this branch. It yields the prefix with
                  // an empty name, not the fallback prompt.
                  val author = it.author?.name.orEmpty()
                  "回复 $author"
                }
                ?: "说说你的看法",
    )
}
