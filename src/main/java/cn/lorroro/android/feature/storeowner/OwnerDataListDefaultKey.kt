/*
 * A key function that ignores its item and always returns null.
 */
package cn.lorroro.android.feature.storeowner

object OwnerDataListDefaultKey : (Any) -> Nothing? {
    override fun invoke(item: Any): Nothing? = null
}
