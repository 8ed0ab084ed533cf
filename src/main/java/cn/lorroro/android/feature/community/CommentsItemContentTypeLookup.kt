/*
 * Turns a per-item content-type function into an index-based lookup over items.
 */
package cn.lorroro.android.feature.community

internal class CommentsItemContentTypeLookup(
    private val contentType: Function1<Any, Any?>,
    private val items: List<Any>
) : Function1<Int, Any?> {
  override operator fun invoke(index: Int): Any? = contentType(items[index])
}
