/*
 * Draws the list's pagination footer from a snapshot of the shared UI state. It passes loading,
 * error, end-reached and next-cursor flags, plus a load-more action, to
 * RecruitmentPaginationFooter.
 */
package cn.lorroro.android.feature.jobs

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember

// 分页 footer：加载中 / 出错 / 已到底 / 是否还有下一页游标。
internal class JobsFooterItem(
    private val model: JobsViewModel,
    private val state: State<JobsUiState>,
) {

    @Composable
    operator fun LazyItemScope.invoke() {
        val loadingMore = state.value.loadingMore
        val paginationError = state.value.paginationError
        val endReached = state.value.endReached
        // A cursor that is empty or only whitespace counts as absent, so "" and " " both give
        // false.
        val nextCursorPresent = state.value.nextCursor.isNotBlank()
        // The action is remembered per model, so recompositions reuse one instance.
        val load = remember(model) { LoadMoreRef(model) }
        RecruitmentPaginationFooter(
            loadingMore,
            paginationError,
            endReached,
            nextCursorPresent,
            load,
        )
    }
}
