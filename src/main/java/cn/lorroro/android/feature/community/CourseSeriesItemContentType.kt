/*
 * Turns a lazy-list index into a content type by applying contentType to the item at that index.
 */
package cn.lorroro.android.feature.community

import kotlin.jvm.internal.Lambda

internal class CourseSeriesItemContentType(
    private val contentType: (Any) -> Any?,
    private val items: List<Any>,
) : Lambda<Any?>(1), Function1<Int, Any?> {
    override fun invoke(index: Int): Any? =
        contentType.invoke(items[index])
}
