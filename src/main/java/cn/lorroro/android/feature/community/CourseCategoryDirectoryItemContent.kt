/*
 * Draws one lazy-list row as a category directory group that forwards taps to the captured
 * callback.
 */
package cn.lorroro.android.feature.community

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import cn.lorroro.android.core.model.CourseCategory

internal class CourseCategoryDirectoryItemContent(
    private val items: List<CourseCategory>,
    private val onCategory: (CourseCategory) -> Unit,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // The index must be within items; otherwise the list lookup throws.
        val category = items[index]
        CategoryDirectoryGroup(
            category = category,
            onCategory = onCategory,
        )
    }
}
