/*
 * Sends a report for a post from the community detail page using the session's customer token. It
 * then clears both dialog flags and shows a short toast saying whether the request succeeded.
 */
package cn.lorroro.android.feature.community

import android.content.Context
import android.widget.Toast
import androidx.compose.runtime.MutableState
import cn.lorroro.android.core.network.AppGraph
import cn.lorroro.android.core.network.SessionStore
import kotlin.coroutines.cancellation.CancellationException

internal suspend fun submitCommunityReport(
    context: Context,
    store: SessionStore,
    reason: String,
    postId: Int,
    reportSubmitting: MutableState<Boolean>,
    reportDialogOpen: MutableState<Boolean>
) {
    // Any thrown failure from the request, other than cancellation, becomes a failure toast instead of propagating.
    val result = runCatching {
        AppGraph.api.createCommunityReport(
            token = store.customerToken,
            reason = reason,
            detail = null,
            sourcePage = "community_post_detail",
            articleId = postId
        )
    }
    // Both flags are cleared before the cancellation check, so a cancelled request still closes
    // the dialog and ends the submitting state. The cancellation is then rethrown, and no toast is
    // shown.
    reportSubmitting.value = false
    reportDialogOpen.value = false
    (result.exceptionOrNull() as? CancellationException)?.let { throw it }
    Toast.makeText(
        context,
        if (result.isSuccess) "举报已提交，我们会尽快处理" else "举报暂未提交成功，请稍后重试",
        Toast.LENGTH_SHORT
    ).show()
}
