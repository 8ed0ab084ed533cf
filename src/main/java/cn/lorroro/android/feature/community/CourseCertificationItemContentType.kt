/*
 * Adapts a per-item content-type function into a per-index lookup over the given list.
 */
package cn.lorroro.android.feature.community

private class CourseCertificationItemContentType(
    private val contentType: (Any?) -> Any?,
    private val items: List<Any?>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
