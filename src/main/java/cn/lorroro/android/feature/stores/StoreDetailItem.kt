/*
 * Renders a store's header banner as an item in a lazy list. A fixed-height, full-width box shows
 * the store's logo cropped to fill it, or a centred bold text label in MjbPink when there is no
 * usable logo URL. The class holds one StoreSummary, and its composable is an extension on
 * LazyItemScope, so it can only be called from a lazy list's item content.
 */
package cn.lorroro.android.feature.stores

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import cn.lorroro.android.core.designsystem.MjbPink
import cn.lorroro.android.core.model.StoreSummary

import coil.compose.AsyncImage

class StoreDetailItem(private val current: StoreSummary) {
    @Composable
    fun LazyItemScope.Content() {
        Box(
            Modifier
                .fillMaxWidth()
                .height(190.dp)
                .background(Color(0xFFFFEEF3)),
            contentAlignment = Alignment.TopStart,
        ) {
            // A logo URL that is empty or only whitespace takes the text branch, so no image load
            // is attempted for it.
            if (current.logoUrl.isNotBlank()) {
                // Crop scales the image to cover the whole 190 dp box and clips what overflows.
                // The store name is used as the accessibility description.
                AsyncImage(
                    model = current.logoUrl,
                    contentDescription = current.name,
                    modifier = Modifier.fillMaxSize(),
                    contentScale = ContentScale.Crop,
                )
            } else {
                // Modifier.align overrides the box's TopStart alignment for this child only, so
                // the label sits in the centre.
                Text("美甲 · 美睫", modifier = Modifier.align(Alignment.Center), color = MjbPink, fontSize = 28.sp, fontWeight = FontWeight.Bold)
            }
        }
    }
}
