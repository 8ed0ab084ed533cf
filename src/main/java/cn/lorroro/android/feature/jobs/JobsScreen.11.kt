package cn.lorroro.android.feature.jobs

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import cn.lorroro.android.core.designsystem.MjbPage
import cn.lorroro.android.core.model.RecruitmentItem
import cn.lorroro.android.core.network.ApiHttpException
import cn.lorroro.android.core.network.AppGraph
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@Composable
private fun RecruitmentResumeWorkspace(
    token: String,
    onPrimary: () -> Unit,
    onSecondary: () -> Unit
) {
    // This state lives only while the workspace is composed; empty strings are the initial closed
    // and blank values.
    val statusMessage = remember { mutableStateOf("") }
    val resumeDrawer = remember { mutableStateOf("") }
    val deliveredJobIds = remember { mutableStateOf("") }

    LazyColumn(Modifier.fillMaxSize().background(MjbPage)) {
        item {
            ResumeWorkspaceItem(
                token = token,
                onPrimary = onPrimary,
                onSecondary = onSecondary,
                resumeDrawer = resumeDrawer,
                statusMessage = statusMessage,
                deliveredJobIds = deliveredJobIds
            )
        }
    }
}

@Composable
private fun RecruitmentRecruiterWorkspace(
    token: String,
    onPrimary: () -> Unit,
    onSecondary: () -> Unit
) {
    val statusMessage = remember { mutableStateOf("") }
    val recruiterWorkspaceDrawer = remember { mutableStateOf("") }
    val resumeContactDrawer = remember { mutableStateOf("") }

    LazyColumn(Modifier.fillMaxSize().background(MjbPage)) {
        item {
            RecruiterWorkspaceItem(
                token = token,
                onPrimary = onPrimary,
                onSecondary = onSecondary,
                workspaceDrawer = recruiterWorkspaceDrawer,
                resumeContactDrawer = resumeContactDrawer,
                statusMessage = statusMessage
            )
        }
    }
}

private fun loadContact(
    token: String,
    onLogin: () -> Unit,
    scope: CoroutineScope,
    statusMessage: MutableState<String>,
    contactLoading: MutableState<Boolean>,
    detail: MutableState<RecruitmentItem>,
    action: String
) {
    // A blank token prompts login before the loading flag is set, so no request starts and nothing
    // needs clearing.
    if (token.isBlank()) {
        statusMessage.value = "登录后可以$action"
        onLogin()
        return
    }
    // Drops repeat taps while a lookup is in flight. The flag is cleared at the end of the
    // coroutine on every outcome, including the 401 path.
    if (contactLoading.value) return
    contactLoading.value = true
    statusMessage.value = "正在确认联系方式"
    scope.launch {
        runCatching { AppGraph.api.recruitmentContact(detail.value.id, token) }
            .onSuccess { contact ->
                statusMessage.value = recruitmentContactMessageForContract(
                    canCall = contact.canCall,
                    contactName = contact.contactName,
                    contactPhone = contact.contactPhone,
                    maskedPhone = contact.maskedPhone,
                    unavailableReason = contact.unavailableReason
                )
            }
            .onFailure { error ->
                val message = when {
                    error is ApiHttpException && error.statusCode == 401 -> {
                        statusMessage.value = "登录后可以$action"
                        onLogin()
                        // Leaves only the failure lambda, so the login prompt is not overwritten
                        // below, but the loading flag is still reset afterwards.
                        return@onFailure
                    }

                    else -> (error as? ApiHttpException)?.serverMessage?.takeIf { it.isNotBlank() }
                        ?: "联系方式暂时无法确认，请稍后重试"
                }
                statusMessage.value = message
            }
        contactLoading.value = false
    }
}

private fun shareDetail(
    kind: String,
    detail: MutableState<RecruitmentItem>,
    context: Context,
    statusMessage: MutableState<String>
) {
    val sendIntent = Intent(Intent.ACTION_SEND).apply {
        type = "text/plain"
        putExtra(Intent.EXTRA_TEXT, recruitmentShareTextForContract(detail.value, kind))
    }
    runCatching {
        context.startActivity(
            Intent.createChooser(
                sendIntent,
                if (kind == "resume") "分享求职信息" else "分享招聘信息"
            )
        )
        // Runs only if startActivity did not throw, so success text never replaces an error.
        statusMessage.value = "已打开系统分享，请选择要发送到的应用"
    }.onFailure { error ->
        val message = when (error) {
            is ActivityNotFoundException -> "暂时没有找到可以分享的应用"
            is SecurityException -> "系统暂时限制分享，请稍后重试"
            else -> "分享暂时无法打开，请稍后重试"
        }
        statusMessage.value = message
    }
}
