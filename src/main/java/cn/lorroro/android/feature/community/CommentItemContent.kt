/*
 * Renders the comment at one list index through CommentRow, with a callback that writes the picked
 * comment into the caller's replyingTo state.
 */
package cn.lorroro.android.feature.community

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember

import cn.lorroro.android.core.model.CommunityComment

@Composable
internal fun LazyItemScope.CommentItemContent(
    items: List<CommunityComment>,
    commentIndex: Int,
    replyingTo: MutableState<CommunityComment?>
) {
  val comment = items[commentIndex]
  // The callback is remembered per replyingTo, so recompositions reuse the same lambda instance.
  CommentRow(
      comment,
      0,
      remember(replyingTo) {
        { reply: CommunityComment -> replyingTo.value = reply }
      }
  )
}
