/*
 * Adapts an item-based key function into an index-based one, so keys follow items, not positions.
 */
package cn.lorroro.android.feature.community

import cn.lorroro.android.core.model.CourseTrainingSchool

private class CourseTrainingSchoolsKey(
    private val key: (Any) -> Any,
    private val items: List<CourseTrainingSchool>,
) : (Int) -> Any {
    override fun invoke(index: Int): Any = key(items[index])
}
