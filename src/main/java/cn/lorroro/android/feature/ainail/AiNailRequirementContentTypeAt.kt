/*
 * Maps a list index to its requirement item's content type by applying the given function.
 */
package cn.lorroro.android.feature.ainail

internal class AiNailRequirementContentTypeAt(
    private val contentType: (Any) -> Any?,
    private val items: List<Any>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
