/*
 * Turns a per-item key function into a lookup by list index.
 */
package cn.lorroro.android.feature.stores

@Suppress("FunctionName")
private inline fun ItemKeyLambda(
    items: List<Any>,
    crossinline key: (Any) -> Any,
): (Int) -> Any = { index ->
    key(items[index])
}
