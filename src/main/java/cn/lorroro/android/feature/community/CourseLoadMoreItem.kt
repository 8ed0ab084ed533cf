/*
 * Renders the tappable footer row of the course collection list that asks for the next page. Its
 * semantics, enabled state and visible text all follow state.loadingMore. While that flag is true,
 * the row is disabled and described as loading. Otherwise it reads as an available button that
 * calls onLoadMore.
 */
package cn.lorroro.android.feature.community

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.semantics.LiveRegionMode
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.liveRegion
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.stateDescription
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import cn.lorroro.android.core.designsystem.MjbType
import cn.lorroro.android.core.designsystem.MjbBrandAction

@Composable
internal fun LazyItemScope.CourseLoadMoreItem(state: CoursesUiState, onLoadMore: () -> Unit) {
    val semanticsModifier = Modifier
        .fillMaxWidth()
        .testTag("course-collections-load-more")
        .semantics(mergeDescendants = false) {
            contentDescription = CourseAccessibilityLabels.collectionPagination(state.loadingMore)
            role = Role.Button
            stateDescription = if (state.loadingMore) "加载中" else "可继续加载"
            // A polite live region lets screen readers announce the switch between loading and
            // ready without interrupting current speech.
            liveRegion = LiveRegionMode.Polite
        }
    Box(
        modifier = semanticsModifier
            .clickable(enabled = !state.loadingMore, onClick = onLoadMore)
            .padding(18.dp),
        contentAlignment = Alignment.Center,
    ) {
        Text(
            text = if (state.loadingMore) "正在加载更多课程" else "查看更多课程",
            color = MjbBrandAction,
            style = MjbType.label.copy(fontWeight = FontWeight.Normal),
        )
    }
}
