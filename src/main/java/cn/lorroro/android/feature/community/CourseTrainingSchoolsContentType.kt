/*
 * Adapts an item-based content-type function into an index-based one for lazy list items.
 */
package cn.lorroro.android.feature.community

import cn.lorroro.android.core.model.CourseTrainingSchool

private class CourseTrainingSchoolsContentType(
    private val contentType: (Any) -> Any?,
    private val items: List<CourseTrainingSchool>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
