package cn.lorroro.android.feature.community

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import cn.lorroro.android.core.designsystem.MjbType
import cn.lorroro.android.core.designsystem.MjbBrandAccent
import cn.lorroro.android.core.designsystem.MjbBrandAction
import cn.lorroro.android.core.designsystem.MjbMuted
import cn.lorroro.android.core.designsystem.MjbSurfaceSubtle
import cn.lorroro.android.core.designsystem.MjbText

@Composable
private fun DetailMediaPlaceholder(label: String) {
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(MjbSurfaceSubtle),
        contentAlignment = Alignment.Center,
    ) {
        Text(label, style = MjbType.body, color = MjbMuted)
    }
}

@Composable
fun CommunityPostDetailStatusState(
    isLoading: Boolean,
    error: String,
    onRetry: () -> Unit,
) {
    // One message feeds both the visible text and the spoken description, keeping them in step.
    val statusMessage = communityDetailStatusMessageForContract(isLoading, error)
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .height(260.dp)
            .testTag(if (isLoading) "community-detail-loading-state" else "community-detail-error-state")
            .then(
                if (isLoading) Modifier
                else Modifier.clickable { onRetry() },
            )
            .then(
                if (isLoading) Modifier
                else Modifier.semantics {
                    contentDescription = "$statusMessage，重新读取帖子"
                    role = Role.Button
                },
            )
            .padding(28.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        if (isLoading) {
            CircularProgressIndicator(
                modifier = Modifier.testTag("community-detail-loading-spinner"),
                color = MjbBrandAccent,
            )
        } else {
            Text("帖子暂时打不开", style = MjbType.title, color = MjbText)
        }
        Text(
            statusMessage,
            modifier = Modifier
                .padding(top = 10.dp)
                .testTag("community-detail-status-message"),
            style = MjbType.body,
            color = MjbMuted,
        )
        if (!isLoading) {
            Text(
                "点这里重试",
                modifier = Modifier
                    .padding(top = 8.dp)
                    .testTag("community-detail-retry-hint"),
                style = MjbType.body,
                color = MjbBrandAction,
            )
        }
    }
}

fun communityMediaViewerCounterDescriptionForContract(
    currentIndex: Int,
    total: Int,
): String {
    // A total of zero or less is shown as one image, so the counter never reads zero.
    val safeCount = total.coerceAtLeast(1)
    // Position is one-based and clamped to 1..safeCount, so an index of -1 reads as 1 and index 7
    // with total 3 reads as 3.
    val currentPosition = (currentIndex + 1).coerceIn(1, safeCount)
    return "正在查看第${currentPosition}张，共${safeCount}张"
}

fun communityMediaViewerNavDescriptionForContract(
    previous: Boolean,
    currentIndex: Int,
    total: Int,
): String {
    val safeCount = total.coerceAtLeast(1)
    val currentPosition = (currentIndex + 1).coerceIn(1, safeCount)
    return when {
        // Boundary checks run before the plain previous/next wording; with a single image both
        // directions report the edge.
        previous && currentPosition <= 1 -> "已经是第一张图片"
        !previous && currentPosition >= safeCount -> "已经是最后一张图片"
        previous -> "查看上一张图片，当前第${currentPosition}张，共${safeCount}张"
        else -> "查看下一张图片，当前第${currentPosition}张，共${safeCount}张"
    }
}

/**
 * Loading ignores any error text; a blank or whitespace-only error falls back to the default
 * message.
 */
fun communityDetailStatusMessageForContract(loading: Boolean, error: String): String =
    if (loading) "正在读取帖子" else error.ifBlank { "帖子暂时打不开，请稍后重试" }
