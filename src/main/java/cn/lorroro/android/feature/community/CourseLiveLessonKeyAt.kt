/*
 * Index-based key lookup: applies the key function to items[index], which throws for an
 * out-of-range index.
 */
package cn.lorroro.android.feature.community

import cn.lorroro.android.core.model.CourseLiveLesson

internal class CourseLiveLessonKeyAt(
    private val key: (CourseLiveLesson) -> Any,
    private val items: List<CourseLiveLesson>,
) : (Int) -> Any {
    override fun invoke(index: Int): Any = key(items[index])
}
