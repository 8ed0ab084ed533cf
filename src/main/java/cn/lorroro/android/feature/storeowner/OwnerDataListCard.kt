/*
 * Builds a lazy-list item slot that shows a module's subtitle inside a full-width, brand-toned
 * card, with the text set semibold in the brand on-soft color.
 */
package cn.lorroro.android.feature.storeowner

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import cn.lorroro.android.core.designsystem.MjbCard
import cn.lorroro.android.core.designsystem.MjbCardTone
import cn.lorroro.android.core.designsystem.MjbBrandOnSoft

internal fun OwnerDataListCard(
    module: OwnerModule,
): @Composable LazyItemScope.() -> Unit = {
    MjbCard(
        modifier = Modifier.fillMaxWidth(),
        tone = MjbCardTone.Brand,
    ) {
        // Only module.subtitle is read here, and the 14dp inset is applied to the Text inside the
        // card's content rather than to the card's modifier.
        Text(
            text = module.subtitle,
            modifier = Modifier.padding(14.dp),
            color = MjbBrandOnSoft,
            fontWeight = FontWeight.SemiBold,
        )
    }
}
