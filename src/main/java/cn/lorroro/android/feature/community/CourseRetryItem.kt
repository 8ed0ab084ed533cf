/*
 * Renders a lazy-list row that shows the visible error label with a retry action wired to onRetry.
 */
package cn.lorroro.android.feature.community

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

@Composable
internal fun LazyItemScope.CourseRetryItem(visibleErrorLabel: String, onRetry: () -> Unit) {
    CourseInlineRetry(visibleErrorLabel, onRetry)
}
