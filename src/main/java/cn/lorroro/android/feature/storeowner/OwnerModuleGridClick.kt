/*
 * Binds one module to an open callback, giving a no-argument click handler.
 */
package cn.lorroro.android.feature.storeowner

internal class OwnerModuleGridClick(
    private val onOpen: (OwnerModule) -> Unit,
    private val module: OwnerModule,
) : () -> Unit {
    override fun invoke() {
        onOpen(module)
    }
}
