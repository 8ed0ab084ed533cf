/*
 * Returns null for any item, so every item gets the same content type.
 */
package cn.lorroro.android.feature.account

internal object StorePickerNoContentType : (Any?) -> Any? {
    override fun invoke(item: Any?): Any? = null
}
