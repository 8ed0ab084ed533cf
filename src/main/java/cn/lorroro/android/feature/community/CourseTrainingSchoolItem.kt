/*
 * Renders one training-school row of a lazy list from the school at index.
 */
package cn.lorroro.android.feature.community

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import cn.lorroro.android.core.model.CourseTrainingSchool

@Composable
internal fun LazyItemScope.CourseTrainingSchoolItem(
    items: List<CourseTrainingSchool>,
    index: Int,
) {
    // An out-of-range index throws here.
    val school = items[index]
    TrainingSchoolCard(school)
}
