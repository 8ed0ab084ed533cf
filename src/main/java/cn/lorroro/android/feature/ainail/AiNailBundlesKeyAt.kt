/*
 * Maps a list index to its item's stable key through the given function.
 */
package cn.lorroro.android.feature.ainail

internal class AiNailBundlesKeyAt(
    private val key: (Any) -> Any,
    private val items: List<Any>,
) : (Int) -> Any {
    override fun invoke(index: Int): Any = key(items[index])
}
