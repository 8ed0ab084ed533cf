/*
 * Turns a per-item key function into a per-index key lookup over items.
 */
package cn.lorroro.android.feature.community

private class CourseCertificationItemKey(
    private val key: (Any?) -> Any?,
    private val items: List<Any?>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = key(items[index])
}
