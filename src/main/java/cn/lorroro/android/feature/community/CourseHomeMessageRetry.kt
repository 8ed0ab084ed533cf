/*
 * Shows an inline retry inside a lazy-list item; tapping it asks the caller to reload the series
 * for the selected category.
 */
package cn.lorroro.android.feature.community

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

@Composable
internal fun LazyItemScope.CourseHomeMessageRetry(
    message: String,
    onCategorySeriesRetry: (String) -> Unit,
    selectedCategory: String,
) {
    // Remembered per callback and category, so each retry targets whichever category is currently
    // selected.
    val onRetry = remember(onCategorySeriesRetry, selectedCategory) {
        {
            onCategorySeriesRetry(selectedCategory)
            Unit
        }
    }
    CourseInlineRetry(message, onRetry)
}
