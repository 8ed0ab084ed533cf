/*
 * Shows a product's cover image, loaded by Coil from coverUrl at full width and 360 dp high,
 * cropped to fill that box. The same fallback drawable resource appears while loading and when
 * loading fails, and the product name is the content description.
 */
package cn.lorroro.android.feature.stores

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import cn.lorroro.android.core.model.MallProduct
import coil.compose.AsyncImage

@Composable
internal fun LazyItemScope.ProductCoverItem(
    product: MallProduct,
    fallback: Int,
) {
    AsyncImage(
        model = product.coverUrl,
        contentDescription = product.name,
        modifier = Modifier
            .fillMaxWidth()
            .height(360.dp),
        placeholder = painterResource(fallback),
        error = painterResource(fallback),
        contentScale = ContentScale.Crop,
    )
}
