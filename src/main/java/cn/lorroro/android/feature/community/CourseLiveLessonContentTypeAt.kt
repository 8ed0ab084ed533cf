/*
 * Turns a per-lesson content-type function into an index-based one via items[index]; an
 * out-of-range index throws.
 */
package cn.lorroro.android.feature.community

import cn.lorroro.android.core.model.CourseLiveLesson

internal class CourseLiveLessonContentTypeAt(
    private val contentType: (CourseLiveLesson) -> Any?,
    private val items: List<CourseLiveLesson>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
