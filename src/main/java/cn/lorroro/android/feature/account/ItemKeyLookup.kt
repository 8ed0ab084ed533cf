/*
 * Maps a list index to its item's key through key.
 */
package cn.lorroro.android.feature.account

class ItemKeyLookup(
    private val key: (Any?) -> Any?,
    private val items: List<Any?>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = key(items[index])
}
