package cn.lorroro.android.feature.account

/** Maps a list index to the content type of the item at that position. */
private class ItemsContentTypeLambda(
    private val contentType: (Any?) -> Any?,
    private val items: List<*>,
) : (Int) -> Any? {
    /**
     * The index must lie within items, otherwise the list lookup throws.
     */
    override fun invoke(index: Int) = contentType.invoke(items[index])
}
