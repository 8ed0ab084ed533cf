package cn.lorroro.android.feature.jobs

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Button
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import cn.lorroro.android.core.designsystem.MjbType
import cn.lorroro.android.core.designsystem.MjbBrandAction
import cn.lorroro.android.core.designsystem.MjbMuted

@Composable
internal fun LazyItemScope.RecruitmentResumeWorkspaceItem(
    onBack: () -> Unit,
    token: String,
    onLogin: () -> Unit,
    title: MutableState<String>,
    requirement: MutableState<String>,
    message: MutableState<String>,
) {
    JobsTopBar(
        title = "发布求职",
        onBack = onBack,
    )
    RecruitmentMySnapshotPanel(token = token)
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(Color.White)
            .padding(18.dp),
    ) {
        Text(text = "发布求职", style = MjbType.headline)
        Text(
            text = "已登录用户均可发布求职，字段和写入结果以平台校验为准。",
            modifier = Modifier.padding(top = 8.dp),
            color = MjbMuted,
        )
        OutlinedTextField(
            value = title.value,
            onValueChange = { title.value = it.take(40) },
            label = { Text("姓名或昵称") },
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 14.dp),
            singleLine = true,
        )
        OutlinedTextField(
            value = requirement.value,
            onValueChange = { requirement.value = it.take(160) },
            label = { Text("技能与经验") },
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 10.dp),
            minLines = 3,
        )
        // Recomputed on each composition from the token, so screen readers hear the signed-out or
        // signed-in action, in step with the visible label.
        val publishContentDescription = recruitmentPublishActionDescriptionForContract(
            action = "发布求职",
            hasSession = token.isNotBlank(),
        )
        Button(
            onClick = remember(token, onLogin) {
                {
                    // A signed-out tap goes straight to login and skips validation.
                    if (token.isBlank()) {
                        onLogin()
                    } else {
                        message.value = recruitmentDraftValidationMessageForContract(
                            "发布求职",
                            title.value,
                            requirement.value,
                        ).ifBlank {
                            recruitmentDraftPendingSubmissionMessageForContract("发布求职")
                        }
                    }
                }
            },
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 16.dp)
                .testTag("recruitment-resume-publish-action")
                .semantics {
                    contentDescription = publishContentDescription
                },
            colors = ButtonDefaults.buttonColors(containerColor = MjbBrandAction),
        ) {
            RecruitmentResumeWorkspacePublishLabel(token = token)
        }
        // The status line stays hidden until a tap has set a message.
        if (message.value.isNotBlank()) {
            Text(
                text = message.value,
                modifier = Modifier
                    .padding(top = 12.dp)
                    .testTag("recruitment-resume-publish-status"),
                color = MjbBrandAction,
            )
        }
    }
}
