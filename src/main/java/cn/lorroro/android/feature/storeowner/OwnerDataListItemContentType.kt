/*
 * Maps a list index to the content type of the item at that position in items.
 */
package cn.lorroro.android.feature.storeowner

class OwnerDataListItemContentType(
    private val contentType: (Any) -> Any?,
    private val items: List<Any>,
) : (Int) -> Any? {
    override fun invoke(itemIndex: Int): Any? = contentType(items[itemIndex])
}
