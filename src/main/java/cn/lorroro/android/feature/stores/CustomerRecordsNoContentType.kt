/*
 * Content type function that returns null for every item.
 */
package cn.lorroro.android.feature.stores

internal object CustomerRecordsNoContentType : (Any?) -> Any? {
    override fun invoke(any: Any?) = null
}
