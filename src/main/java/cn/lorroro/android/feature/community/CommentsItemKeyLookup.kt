package cn.lorroro.android.feature.community

/** Maps an item index to the key of the item at that index. */
internal class CommentsItemKeyLookup(
    private val key: Function1<Any, Any>,
    private val items: List<Any>
) : Function1<Int, Any> {
  /**
   * The index must lie within items, or the lookup throws IndexOutOfBoundsException.
   */
  override operator fun invoke(index: Int): Any = key(items[index])
}
