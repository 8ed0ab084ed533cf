/*
 * Key function that returns null for every value it receives.
 */
package cn.lorroro.android.feature.account

object NullItemKey : (Any?) -> Any? {
    override fun invoke(value: Any?): Any? = null
}
