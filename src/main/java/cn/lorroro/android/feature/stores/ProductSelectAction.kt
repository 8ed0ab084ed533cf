/*
 * A click action object that, when invoked, passes its stored product to onProduct.
 */
package cn.lorroro.android.feature.stores

import cn.lorroro.android.core.model.MallProduct

internal class ProductSelectAction(
    private val onProduct: (MallProduct) -> Unit,
    private val product: MallProduct,
) : () -> Unit {
    override fun invoke() {
        onProduct(product)
    }
}
