/*
 * Labels the submit button from the post detail UI state, switching the text while a comment is
 * being submitted.
 */
package cn.lorroro.android.feature.community

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State

@Composable
internal fun RowScope.CommunitySubmitButtonLabel(
    stateDelegate: State<CommunityPostDetailUiState>,
) {
          // Reading stateDelegate.value here subscribes this composable, so it recomposes whenever
          // submittingComment flips.
          val label =
          if (stateDelegate.value.submittingComment) {
            "发送中"
          } else {
            "发送"
          }
    Text(text = label)
}
