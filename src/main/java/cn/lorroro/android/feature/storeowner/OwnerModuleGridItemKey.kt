/*
 * Adapts a per-item key function to an index-based one over the module list.
 */
package cn.lorroro.android.feature.storeowner

private class OwnerModuleGridItemKey(
    private val key: (Any) -> Any,
    private val items: List<OwnerModule>,
) : (Int) -> Any {
    override fun invoke(index: Int): Any = key(items[index])
}
