/*
 * Renders the header row above the store list: an icon, an area label built from the cities of the
 * loaded stores, and a count of shown against total stores at the end. The label comes from
 * storesAreaLabelForContract, fed with each store's city in list order. Both texts read
 * state.value during composition, so the row recomposes whenever the UI state changes.
 */
package cn.lorroro.android.feature.stores

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import cn.lorroro.android.R
import cn.lorroro.android.core.designsystem.MjbType
import cn.lorroro.android.core.designsystem.MjbMuted
import cn.lorroro.android.core.designsystem.MjbText

@Composable
private fun LazyItemScope.StoresAreaHeader(state: State<StoresUiState>) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 4.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // A null contentDescription marks the icon as decorative; the label beside it carries the
        // meaning.
        Icon(
            painter = painterResource(R.drawable.ic_entry_store),
            contentDescription = null,
            modifier = Modifier.size(20.dp),
            tint = MjbText,
        )
        Text(
            storesAreaLabelForContract(state.value.stores.map { it.city }),
            modifier = Modifier.padding(start = 6.dp),
            style = MjbType.cardTitle,
        )
        // The weighted spacer takes all leftover width, which pushes the count text to the row's
        // end even though the arrangement is Start.
        Spacer(Modifier.weight(1f))
        // Counts loaded stores against the total; for example, 20 loaded out of 57 gives "已显示 20 /
        // 57 家门店".
        Text(
            text = "已显示 ${state.value.stores.size} / ${state.value.total} 家门店",
            color = MjbMuted,
            style = MjbType.body,
        )
    }
}
