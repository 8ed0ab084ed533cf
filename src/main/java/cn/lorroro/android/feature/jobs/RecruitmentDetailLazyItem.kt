/*
 * Renders a sign-in prompt card inside a lazy list item: a title, a hint chosen by kind, a primary
 * action button and a 私聊 button side by side, and a status line. Clicks go either to
 * loadRecruitmentContact or to guardRecruitmentAction, which writes into message. The caller owns
 * message, contactLoading and detail, and they are passed through unchanged. message is also read
 * back here, so each write to it refreshes the status line.
 */
package cn.lorroro.android.feature.jobs

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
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
import cn.lorroro.android.core.model.RecruitmentItem

import kotlinx.coroutines.CoroutineScope

/**
 * As an extension on LazyItemScope, it can only be called inside a lazy list item block. The click
 * lambdas capture token again on each composition, so clicks use the token from the latest
 * recomposition.
 */
@Composable
internal fun LazyItemScope.RecruitmentDetailLazyItem(
    kind: String,
    message: MutableState<String>,
    token: String,
    onLogin: () -> Unit,
    contactLoading: MutableState<Boolean>,
    scope: CoroutineScope,
    detail: MutableState<RecruitmentItem>,
) {
    Column(
        Modifier
        .fillMaxWidth()
        .background(Color.White)
        .padding(18.dp)
    ) {
        Text("登录后即可继续", style = MjbType.subtitle)
        Text(
        recruitmentDetailSubmissionHintForContract(kind),
        color = MjbMuted,
        modifier = Modifier.padding(top = 6.dp)
    )
        // Both buttons use weight(1f), so they split the row width evenly after the 10dp gap.
        Row(
            Modifier
                .fillMaxWidth()
                .padding(top = 14.dp),
            horizontalArrangement = Arrangement.spacedBy(10.dp),
            verticalAlignment = Alignment.Top,
        ) {
            // The label is computed once and reused for the click and the spoken description, so
            // both stay in step with kind.
            val actionLabel = recruitmentDetailPrimaryActionForContract(kind)
            Button(
                onClick = {
                    runRecruitmentAction(kind, actionLabel, token, onLogin, scope, message, contactLoading, detail)
                },
                colors = ButtonDefaults.buttonColors(containerColor = MjbBrandAction),
                modifier = Modifier
                    .weight(1f)
                    .testTag("recruitment-detail-primary-action")
                    .semantics(mergeDescendants = false) {
                        contentDescription = "$actionLabel，登录后提交"
                        role = Role.Button
                    },
            ) {
                RecruitmentDetailButtonLabel(actionLabel)
            }
            // Unlike the primary button, this one ignores kind and always requests the contact
            // with the fixed 私聊 keyword.
            OutlinedButton(
                onClick = {
                    loadRecruitmentContact(token, onLogin, scope, message, contactLoading, detail, "私聊")
                },
                modifier = Modifier
                    .weight(1f)
                    .testTag("recruitment-detail-chat-action")
                    .semantics(mergeDescendants = false) {
                        contentDescription = "私聊，登录后继续"
                        role = Role.Button
                    },
            ) {
                RecruitmentDetailButtonLabel("私聊")
            }
        }
        // Reading message.value here subscribes the card to it. A blank message hides the status
        // line, and any other text shows it.
        val status = message.value
        if (status.isNotBlank()) {
            Text(
                status,
                modifier = Modifier
                    .padding(top = 12.dp)
                    .testTag("recruitment-detail-action-status")
                    .semantics(mergeDescendants = false) { contentDescription = recruitmentShareFeedbackForContract(message.value) },
                color = MjbBrandAction,
            )
        }
    }
}

/** Resume posts load the contact; other kinds run the action behind the login guard. */
private fun runRecruitmentAction(kind: String, label: String, token: String, onLogin: () -> Unit, scope: CoroutineScope, message: MutableState<String>, contactLoading: MutableState<Boolean>, detail: MutableState<RecruitmentItem>) {
    // Only the exact kind "resume" loads the contact, with the button label as the keyword. Every
    // other kind goes through the login guard with that label instead.
    if (kind == "resume") loadRecruitmentContact(token, onLogin, scope, message, contactLoading, detail, label) else guardRecruitmentAction(token, onLogin, message, label)
}

/**
 * Signed-out users are asked to log in first; signed-in users get the pending contact message.
 * A whitespace-only token also counts as signed out.
 */
internal fun guardRecruitmentAction(token: String, onLogin: () -> Unit, message: MutableState<String>, keyword: String) {
    // The prompt is written before onLogin runs, and the return keeps the pending-contact message
    // from overwriting it.
    if (token.isBlank()) {
        message.value = "登录后可以$keyword"
        onLogin()
        return
    }
    // On the signed-in path, only the message is set; this path never calls onLogin and never
    // touches contactLoading.
    message.value = RecruitmentAccessPolicy.pendingContactMessage(keyword)
}

@Composable
internal fun RecruitmentDetailButtonLabel(label: String) {
    Text(label)
}
