/*
 * Content-type function that ignores its item and always returns null.
 */
package cn.lorroro.android.feature.ainail

internal object AiNailBundlesDefaultContentType : (Any) -> Any? {
    override fun invoke(item: Any): Any? = null
}
