/*
 * A click action object that, when invoked, stores its category's id in the shared selection
 * state, which chips compare against to show as selected.
 */
package cn.lorroro.android.feature.stores

import androidx.compose.runtime.MutableIntState
import cn.lorroro.android.core.model.MallCategory

internal class SelectCategoryAction(
    private val category: MallCategory,
    private val selectedCategory: MutableIntState,
) : () -> Unit {
    override fun invoke() {
        selectedCategory.intValue = category.id
    }
}
