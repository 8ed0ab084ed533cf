/*
 * Returns a function that ignores its argument and always yields null.
 */
package cn.lorroro.android.feature.stores

@Suppress("FunctionName")
private fun NullItemLambda(): (Any) -> Any? = { null }
