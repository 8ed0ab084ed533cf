package cn.lorroro.android.feature.jobs

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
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
import cn.lorroro.android.core.designsystem.mjbAccentSoft
import cn.lorroro.android.core.designsystem.MjbBrandAccent
import cn.lorroro.android.core.designsystem.MjbBrandAction
import cn.lorroro.android.core.designsystem.mjbCard
import cn.lorroro.android.core.designsystem.MjbMuted
import cn.lorroro.android.core.designsystem.MjbPage
import cn.lorroro.android.core.designsystem.mjbPrimarySoft
import cn.lorroro.android.core.designsystem.mjbSubtext
import cn.lorroro.android.core.designsystem.MjbText

@Composable
private fun RecruitmentGuideScreen(
    onAction: () -> Unit,
) {
    LazyColumn(
        modifier = Modifier
            .fillMaxSize()
            .background(MjbPage)
            .testTag("recruitment-guide-route"),
    ) {
        item {
            Box(modifier = Modifier.width(68.dp).height(6.dp).background(mjbAccentSoft))
            Column(modifier = Modifier.padding(horizontal = 18.dp, vertical = 18.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
                Text(text = "怎么找招聘信息", color = MjbText, style = MjbType.pageTitle.copy(fontWeight = HighlightWeight))
                Text(text = "像刷视频一样浏览招聘，岗位会直接从列表里出现。", color = mjbSubtext, style = MjbType.body)
                AppButton(title = "回到找工作", loading = false, disabled = false, onClick = onAction)
            }
        }
        val entries = recruitmentGuideEntriesForContract()
        // Keys are entry titles, so titles must be unique: LazyColumn throws on duplicate keys.
        // Numbering below is 1-based, so the first entry is shown as "1" and tagged
        // "recruitment-guide-1".
        items(entries, key = { it.title }) { entry ->
            val index = entries.indexOf(entry)
            Box(modifier = Modifier.fillMaxWidth().testTag("recruitment-guide-${index + 1}").background(mjbCard).padding(16.dp)) {
                Column(verticalArrangement = Arrangement.spacedBy(5.dp)) {
                    Box(modifier = Modifier.background(Color.Transparent).padding(bottom = 2.dp)) {
                        Text(text = "${index + 1}", color = MjbText, style = MjbType.section.copy(fontWeight = HighlightWeight))
                    }
                    Text(text = entry.title, color = MjbText, style = MjbType.body.copy(fontWeight = HighlightWeight))
                    Text(text = entry.body, color = mjbSubtext, style = MjbType.body)
                }
            }
        }
        item {
            // The first padding sits outside the background as an 18dp margin. The second pads the
            // text inside it. Swapping the order would change which area is tinted.
            Box(modifier = Modifier.fillMaxWidth().padding(18.dp).background(mjbPrimarySoft).padding(18.dp)) {
                Column(verticalArrangement = Arrangement.spacedBy(5.dp)) {
                    Text(text = "试试搜索美甲、美睫", color = MjbText, style = MjbType.body.copy(fontWeight = HighlightWeight))
                    Text(text = "回到找工作可以输入城市、关键字或工种；也可以继续刷附近招聘。", color = mjbSubtext, style = MjbType.body)
                }
            }
        }
    }
}

/**
 * Footer below the recruitment list. It shows the loading, error, end or load-more state and calls
 * onLoadMore when tapped.
 */
@Composable
fun RecruitmentPaginationFooter(
    loadingMore: Boolean,
    error: String,
    endReached: Boolean,
    canLoadMore: Boolean,
    onLoadMore: () -> Unit,
) {
    val status = recruitmentPaginationStatusMessageForContract(loadingMore = loadingMore, error = error, endReached = endReached)
    // Loading outranks error, and error outranks end-reached, so exactly one state tag applies
    // even when several flags are set at once.
    val tag = when {
        loadingMore -> "recruitment-pagination-loading-state"
        error.isNotBlank() -> "recruitment-pagination-error-state"
        endReached -> "recruitment-pagination-end-state"
        else -> "recruitment-pagination-more-state"
    }
    // Tappable only while idle, to load more or to retry after an error.
    val clickable = !loadingMore && (canLoadMore || error.isNotBlank())
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(64.dp)
            .testTag(tag)
            .semantics {
                // Screen readers read the same status text that is shown on screen.
                contentDescription = status
                // The button role is set only when tapping does something, so accessibility
                // services don't announce an inert footer as a button.
                if (clickable) {
                    role = Role.Button
                }
            }
            .clickable(enabled = clickable, onClick = onLoadMore),
        contentAlignment = Alignment.Center,
    ) {
        // While loading, a spinner sits beside the status text, and the footer is not tappable.
        if (loadingMore) {
            Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                CircularProgressIndicator(modifier = Modifier.size(18.dp), strokeWidth = 2.dp, color = MjbBrandAccent)
                Text(text = status, color = MjbMuted, style = MjbType.body)
            }
        } else {
            Text(
                text = status,
                color = if (error.isBlank() && !canLoadMore) MjbMuted else MjbBrandAction,
                style = MjbType.body,
            )
        }
    }
}
