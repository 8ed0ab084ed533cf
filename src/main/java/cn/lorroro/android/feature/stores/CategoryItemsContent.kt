/*
 * Draws the category chip at a given list index, marking it selected when the shared state equals
 * that category's id.
 */
package cn.lorroro.android.feature.stores

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.remember
import cn.lorroro.android.core.model.MallCategory

class CategoryItemsContent(
    private val items: List<MallCategory>,
    private val selectedCategory: MutableIntState,
) {
    @Composable
    @JvmName("invoke")
    operator fun invoke(scope: LazyItemScope, index: Int) {
        val category = items[index]
        // Remembering the click action keyed on the category keeps the same SelectCategoryAction
        // across recompositions until that item changes.
        CategoryChip(
            title = category.name,
            selected = selectedCategory.intValue == category.id,
            onClick = remember(category) { SelectCategoryAction(category, selectedCategory) },
        )
    }
}
