/*
 * Renders the comment composer under a post: an optional reply-target card, a draft field and a
 * send button. The draft and reply target are mutable states owned by the caller, so other parts
 * of the screen can set them. On send, a blank customer token hands the draft, the target and a
 * fresh operation id to the login callback. Otherwise the view model submits the comment, and its
 * callback clears both states.
 */
package cn.lorroro.android.feature.community

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.OutlinedTextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp

import cn.lorroro.android.core.designsystem.MjbCard
import cn.lorroro.android.core.designsystem.MjbCardTone
import cn.lorroro.android.core.designsystem.MjbBrandAction
import cn.lorroro.android.core.model.CommunityComment
import cn.lorroro.android.core.model.CommunityPost
import cn.lorroro.android.core.network.SessionStore

import kotlin.text.isBlank
import kotlin.text.take

@Composable
internal fun LazyItemScope.CommunityPostDetailCommentBar(
  replyingTo: MutableState<CommunityComment?>,
  draft: MutableState<String>,
  session: SessionStore,
  onLogin: (String, String, Int, String) -> Unit,
  post: CommunityPost,
  model: CommunityPostDetailViewModel,
  uiState: State<CommunityPostDetailUiState>,
) {
  Column(
    modifier = Modifier.fillMaxWidth()
      .padding(horizontal = 16.dp, vertical = 12.dp),
  ) {
    // Reply target preview
    if (replyingTo.value != null) {
      MjbCard(
        tone = MjbCardTone.Sunken,
        modifier = Modifier.padding(bottom = 8.dp),
      ) { CommunityReplyingToBar(replyingTo) }
    }

    Row(
      verticalAlignment = Alignment.CenterVertically,
      horizontalArrangement = Arrangement.Start,
      modifier = Modifier.fillMaxWidth(),
    ) {
      OutlinedTextField(
        value = draft.value,
        onValueChange = { value -> draft.value = value.take(500) },
        placeholder = { CommunityReplyingToLabel(replyingTo) },
        maxLines = 3,
        minLines = 1,
        modifier = Modifier.weight(1f)
          .testTag("community-comment-input"),
      )
      // The button stays disabled while the UI state reports a comment being submitted, which
      // blocks a second send from repeated taps.
      Button(
        enabled = !uiState.value.submittingComment,
        onClick = {
          val replyTarget = replyingTo.value
          val replyTargetId = replyTarget?.id?.takeIf { it > 0 }
          if (session.customerToken.isBlank()) {
            onLogin(
              "comment",
              draft.value,
              replyTargetId ?: 0,
              CommunityPostDetailViewModel.newCommentOperationId(post.id, replyTargetId),
            )
          } else {
            // Each tap builds a new operation id from the post id and the reply target.
            model.submitComment(
              draft.value,
              replyTargetId,
              CommunityPostDetailViewModel.newCommentOperationId(post.id, replyTargetId),
              session.customerToken,
            ) {
            // This trailing lambda is the callback given to submitComment; it empties the field
            // and drops the reply card.
            draft.value = ""
            replyingTo.value = null
          }
          }
        },
        colors = ButtonDefaults.buttonColors(
          containerColor = MjbBrandAction,
        ),
        modifier = Modifier.padding(start = 10.dp)
          .testTag("community-comment-send"),
      ) { CommunitySubmitButtonLabel(uiState) }
    }
  }
}
