package cn.lorroro.android.feature.stores

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import cn.lorroro.android.R
import cn.lorroro.android.core.designsystem.MjbCard
import cn.lorroro.android.core.designsystem.MjbType
import cn.lorroro.android.core.designsystem.MjbMuted
import cn.lorroro.android.core.designsystem.MjbPink
import cn.lorroro.android.core.designsystem.MjbText
import cn.lorroro.android.core.model.MallProduct
import coil.compose.AsyncImage

@Composable
private fun CategoryChip(title: String, selected: Boolean, onClick: () -> Unit) {
    // Selection swaps both background and content colour, so the title keeps contrast in either
    // state.
    Surface(
        modifier = Modifier.clickable(onClick = onClick),
        shape = RoundedCornerShape(18.dp),
        color = if (selected) MjbPink else Color(0xFFF2F1F3),
        contentColor = if (selected) Color.White else MjbText,
    ) {
        Text(
            title,
            modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp),
            fontWeight = FontWeight.SemiBold,
        )
    }
}

/**
 * Only categoryId 1 gets the nails artwork; every other id, including unknown ones, falls back to
 * the care artwork.
 */
@Composable
private fun ProductRow(product: MallProduct, onClick: () -> Unit) {
    // Local placeholder artwork shown while the cover loads or when it fails
    val fallback = if (product.categoryId == 1) R.drawable.mall_product_nails else R.drawable.mall_product_care
    // The test tag embeds the product id, so each row stays uniquely addressable in UI tests even
    // when names repeat. The content description comes from mallProductDescriptionForContract
    // rather than the visible texts.
    MjbCard(
        modifier = Modifier
            .fillMaxWidth()
            .testTag("mall-product-${product.id}")
            .semantics { contentDescription = mallProductDescriptionForContract(product) }
            .clickable(onClick = onClick),
    ) {
        Row(Modifier.padding(12.dp)) {
            // Placeholder and error share the fallback, so a slow, failing or unusable coverUrl
            // still fills the 104dp square. Crop keeps covers of any aspect ratio inside that
            // square.
            AsyncImage(
                model = product.coverUrl,
                contentDescription = product.name,
                modifier = Modifier.size(104.dp),
                placeholder = painterResource(fallback),
                error = painterResource(fallback),
                contentScale = ContentScale.Crop,
            )
            Column(
                Modifier
                    .weight(1f)
                    .padding(start = 14.dp),
            ) {
                Text(product.name, style = MjbType.cardTitle)
                // A blank badge renders nothing, so it adds no 6dp gap above the price.
                if (product.badge.isNotBlank()) {
                    Text(
                        product.badge,
                        modifier = Modifier.padding(top = 6.dp),
                        color = MjbPink,
                        style = MjbType.caption,
                    )
                }
                // The weighted spacer takes the leftover height, pushing price and sales to the
                // bottom of the column.
                Spacer(Modifier.weight(1f))
                Text("\u00a5" + product.price.asPrice(), color = MjbPink, style = MjbType.title)
                Text("\u5df2\u552e " + product.sales, color = MjbMuted, style = MjbType.caption)
            }
        }
    }
}

/**
 * Thin public entry point; all detail layout lives in MallProductDetailScreen.
 */
@Composable
fun ProductDetailScreen(product: MallProduct, onBack: () -> Unit) = MallProductDetailScreen(product, onBack)
