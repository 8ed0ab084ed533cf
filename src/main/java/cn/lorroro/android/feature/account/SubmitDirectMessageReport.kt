/*
 * Submits a community report tagged with the direct_message source page and the conversation id,
 * then closes the report dialog and shows a toast with the outcome. A failed request becomes a
 * failure message rather than an exception. Cancellation is rethrown only after the dialog state
 * is reset.
 */
package cn.lorroro.android.feature.account

import android.content.Context
import android.widget.Toast
import androidx.compose.runtime.MutableState
import cn.lorroro.android.core.model.AccountConversation
import cn.lorroro.android.core.network.AppGraph
import kotlin.coroutines.cancellation.CancellationException

internal suspend fun submitDirectMessageReport(
    context: Context,
    token: String,
    reason: String,
    conversation: AccountConversation,
    reportSubmitting: MutableState<Boolean>,
    reportDialogOpen: MutableState<Boolean>,
) {
    val submitted = runCatching {
        AppGraph.api.createCommunityReport(
            token = token,
            reason = reason,
            detail = null,
            sourcePage = "direct_message",
            conversationId = conversation.id,
        )
    }
    // Both flags are cleared whether the request succeeded, failed or was cancelled, before any
    // rethrow.
    reportSubmitting.value = false
    reportDialogOpen.value = false
    (submitted.exceptionOrNull() as? CancellationException)?.let { throw it }
    // The toast text depends only on isSuccess.
    Toast.makeText(
        context,
        if (submitted.isSuccess) "举报已提交，我们会尽快处理" else "举报暂未提交成功，请稍后重试",
        Toast.LENGTH_SHORT,
    ).show()
}
