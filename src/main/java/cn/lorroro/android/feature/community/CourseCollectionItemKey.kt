/*
 * Turns a lazy-list index into an item key by applying key to the item at that index.
 */
package cn.lorroro.android.feature.community

import kotlin.jvm.internal.Lambda

internal class CourseCollectionItemKey(
    private val key: (Any) -> Any,
    private val items: List<Any>,
) : Lambda<Any?>(1), Function1<Int, Any?> {
    override fun invoke(index: Int): Any =
        key.invoke(items[index])
}
