/*
 * Renders a fixed-title chip that counts as selected while the shared category state holds 0;
 * tapping it writes 0 back into that state.
 */
package cn.lorroro.android.feature.stores

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState

@Composable
internal fun LazyItemScope.AllCategoryChipItem(selectedCategory: MutableIntState) {
    CategoryChip(
        title = "全部",
        selected = selectedCategory.intValue == 0,
        onClick = { selectedCategory.intValue = 0 },
    )
}
