/*
 * Turns a per-item content-type function into a lookup by list index.
 */
package cn.lorroro.android.feature.stores

@Suppress("FunctionName")
private inline fun ItemContentTypeLambda(
    items: List<Any>,
    crossinline contentType: (Any) -> Any,
): (Int) -> Any = { index ->
    contentType(items[index])
}
