package cn.lorroro.android.feature.account

/** Maps a list index to the key of the item at that position. */
private class ItemsKeyLambda(
    private val key: (Any?) -> Any,
    private val items: List<*>,
) : (Int) -> Any? {
    /**
     * The index must lie within items, or the lookup throws. Compose requires keys to be unique.
     */
    override fun invoke(index: Int) = key.invoke(items[index])
}
