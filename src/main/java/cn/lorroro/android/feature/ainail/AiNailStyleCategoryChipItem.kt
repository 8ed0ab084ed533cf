package cn.lorroro.android.feature.ainail

import androidx.compose.foundation.clickable
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

import cn.lorroro.android.core.designsystem.MjbText

internal class AiNailStyleCategoryChipItem(
    private val items: List<AiNailStyleCategory>,
    private val selectedCategory: AiNailStyleCategory,
    private val onCategory: (AiNailStyleCategory) -> Unit,
    private val selected: Set<String>,
) {
    @Composable
    operator fun LazyItemScope.invoke(index: Int) {
        // index must lie within items, or this throws IndexOutOfBoundsException.
        val category = items[index]
        // Number of selected styles belonging to this category
        val count = aiNailStyles.count { it.category == category && selected.contains(it.label) }
        // The click lambda is remembered per onCategory and category, so recompositions reuse it
        // until either changes. Only the chip equal to selectedCategory gets the MjbText fill.
        Surface(
            modifier = Modifier.clickable(onClick = remember(onCategory, category) { { onCategory(category) } }),
            shape = CircleShape,
            color = if (selectedCategory == category) MjbText else Color.White,
        ) {
            AiNailStylePickerContent(count, category, selectedCategory)
        }
    }
}
