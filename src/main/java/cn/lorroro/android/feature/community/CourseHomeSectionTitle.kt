/*
 * Picks the section heading: the category "推荐" is shown as "每日更新", and any other category shows
 * its own name.
 */
package cn.lorroro.android.feature.community

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

@Composable
internal fun LazyItemScope.CourseHomeSectionTitle(selectedCategory: String) {
    CourseSectionTitle(if (selectedCategory == "推荐") "每日更新" else selectedCategory)
}
