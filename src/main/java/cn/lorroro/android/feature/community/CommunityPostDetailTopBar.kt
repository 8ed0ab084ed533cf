/*
 * Draws the post detail header row inside a lazy list item: a back icon, a weighted title that
 * pushes the actions to the right, a report action and a share action. Report only sets the shared
 * reportDialogOpen flag, so whatever observes that flag handles the dialog and submission. Share
 * reads the current post from state and passes the result of launching the share to the view
 * model's feedback.
 */
package cn.lorroro.android.feature.community

import android.content.Context
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import cn.lorroro.android.R
import cn.lorroro.android.core.designsystem.MjbType
import cn.lorroro.android.core.designsystem.MjbBrandAction
import cn.lorroro.android.core.designsystem.MjbMuted
import cn.lorroro.android.core.designsystem.MjbText
import cn.lorroro.android.core.network.SessionStore

@Composable
internal fun LazyItemScope.CommunityPostDetailTopBar(
    onBack: () -> Unit,
    store: SessionStore,
    reportDialogOpen: MutableState<Boolean>,
    state: State<CommunityPostDetailUiState>,
    model: CommunityPostDetailViewModel,
    context: Context
) {
    Row(
        Modifier
            .fillMaxWidth()
            .padding(horizontal = 12.dp, vertical = 14.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Size and clickable come before the 8dp padding, so the whole 42dp box takes taps while
        // the drawn icon sits inset.
        Icon(
            painter = painterResource(R.drawable.ic_common_back), contentDescription = "返回", modifier = Modifier
                .size(42.dp)
                .clickable(onClick = onBack)
                .padding(8.dp), tint = MjbText
        )
        Text(
            text = "社区帖子详情",
            modifier = Modifier.weight(1f),
            style = MjbType.subtitle
        )
        // Report is tappable only while the session holds a non-blank customer token. Otherwise
        // the text still shows but ignores taps.
        Text("举报", Modifier
            .clickable(enabled = store.customerToken.isNotBlank()) {
                reportDialogOpen.value = true
            }
            .padding(horizontal = 8.dp, vertical = 8.dp)
            .testTag("community-post-report"), color = MjbMuted)
        Text(
            text = "分享",
            modifier = Modifier
                .semantics {
                    // The description is built from the current post, which can be null before it
                    // loads.
                    contentDescription = communityPostShareActionDescriptionForContract(
                        state.value.post
                    )
                    role = Role.Button
                }
                .testTag("community-detail-share-action")
                .clickable(enabled = state.value.post != null) {
                    // The click is disabled until a post exists. The post is read again at click
                    // time and null-checked, so a missing post does nothing.
                    state.value.post?.let { post -> model.showFeedback(launchCommunityPostShare(context, post)) }
                }
                .padding(12.dp),
            color = MjbBrandAction
        )
    }
}
