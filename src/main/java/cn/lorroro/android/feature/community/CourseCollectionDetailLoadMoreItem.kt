/*
 * Draws a full-width clickable row that fetches the next page of lessons and merges it into the
 * displayed course. All state lives in MutableState holders passed in: loadingMore blocks clicks
 * and picks the label, seenLessonCursors records cursors already requested, loadMoreError holds
 * the retry message, and displayCourse holds the merged course. A click marks the cursor as seen,
 * then a coroutine in the given scope loads the page, then either merges it or reports the
 * failure, and finally clears loadingMore.
 */
package cn.lorroro.android.feature.community

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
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
import androidx.compose.ui.unit.dp

import cn.lorroro.android.core.designsystem.MjbType
import cn.lorroro.android.core.designsystem.MjbBrandAction
import cn.lorroro.android.core.model.CourseCollection

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@Composable
internal fun LazyItemScope.CourseCollectionDetailLoadMoreItem(
    loadingMore: MutableState<Boolean>, nextLessonCursor: String,
    seenLessonCursors: MutableState<Set<String>>,
    loadMoreError: MutableState<String>, scope: CoroutineScope,
    loadDetail: suspend (String, Int?, Int?, String) -> CourseCollection,
    displayCourse: MutableState<CourseCollection>,
    nextLessonOffset: Int?, token: String,
) {
    Box(modifier = Modifier.fillMaxWidth().testTag("course-lessons-load-more")
        .semantics { contentDescription = CourseAccessibilityLabels.lessonPagination(loadingMore.value)
            // A polite live region lets screen readers announce the switch between loading and
            // ready without interrupting.
            role = Role.Button; stateDescription = if (loadingMore.value) "加载中" else "可继续加载"; liveRegion = LiveRegionMode.Polite }
        .clickable(enabled = !loadingMore.value) {
            // The cursor is marked seen before the request so the resolver below already counts
            // it; failure removes it again so a retry can use it.
            seenLessonCursors.value = seenLessonCursors.value + nextLessonCursor
            // Clearing the error switches the label from the retry prompt to loading text.
            loadingMore.value = true; loadMoreError.value = ""
            scope.launch {
                runCatching { courseNetwork { loadDetail(displayCourse.value.id, null, nextLessonOffset, token) } }
                    .onSuccess { detail ->
                        val resolvedCursor = courseNextLessonsCursorForContract(nextLessonCursor, detail.nextLessonsCursor.orEmpty(), seenLessonCursors.value)
                        // A blank resolved cursor ends paging: hasMoreLessons becomes false and
                        // nextLessonsCursor becomes null.
                        displayCourse.value = mergeLessons(displayCourse.value, detail).copy(hasMoreLessons = resolvedCursor.isNotBlank(), nextLessonsCursor = resolvedCursor.ifBlank { null })
                    }.onFailure {
                        seenLessonCursors.value = seenLessonCursors.value - nextLessonCursor
                        loadMoreError.value = "更多课程暂时没有加载出来，点这里重试"
                    }
                // This runs after both success and failure, which enables the row again.
                loadingMore.value = false
            }
        }.padding(16.dp), contentAlignment = Alignment.Center) {
        Text(CourseDetailStatusPolicy.loadMoreText(loadingMore.value, loadMoreError.value.isNotBlank()), color = MjbBrandAction, style = MjbType.body)
    }
}
