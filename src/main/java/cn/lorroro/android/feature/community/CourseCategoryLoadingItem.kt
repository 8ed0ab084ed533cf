/*
 * Renders a lazy-list row with inline loading text built around the selected category name.
 */
package cn.lorroro.android.feature.community

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

@Composable
internal fun LazyItemScope.CourseCategoryLoadingItem(selectedCategory: String) {
    CourseInlineLoading("正在加载" + selectedCategory + "课程")
}
