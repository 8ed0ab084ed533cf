/*
 * Renders a lazy-list row that delegates to EmptyCourseResult with the selected category and
 * normalized query.
 */
package cn.lorroro.android.feature.community

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

@Composable
internal fun LazyItemScope.CourseEmptyResultItem(selectedCategory: String, normalizedQuery: String) {
    EmptyCourseResult(selectedCategory, normalizedQuery)
}
