/*
 * Draws the product row at a list index with a click action that passes that product to onProduct.
 */
package cn.lorroro.android.feature.stores

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import cn.lorroro.android.core.model.MallProduct

class ProductItemsContent(
    private val items: List<MallProduct>,
    private val onProduct: (MallProduct) -> Unit,
) {
    @Composable
    @JvmName("invoke")
    operator fun invoke(scope: LazyItemScope, index: Int) {
        val item = items[index]
        // The action is remembered on both onProduct and the item, so it is rebuilt only when
        // either one changes.
        ProductRow(product = item, onClick = remember(onProduct, item) { ProductSelectAction(onProduct, item) })
    }
}
