/*
 * Lazy-list item for the style picker. Category taps replace the selected category. Style taps
 * pass the current set to toggleAiNailStyle, and its result becomes the new selection.
 */
package cn.lorroro.android.feature.ainail

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember

@Composable
internal fun LazyItemScope.AiNailStylePickerItem(
    model: AiNailViewModel,
    selectedCategory: MutableState<AiNailStyleCategory>,
    selectedStyles: MutableState<Set<String>>,
) {
    AiNailStylePicker(
        selectedCategory = selectedCategory.value,
        selectedStyles = selectedStyles.value,
        onSelectCategory = remember { { category: AiNailStyleCategory -> selectedCategory.value = category } },
        onToggleStyle = remember(model) {
            { option: AiNailStyleOption ->
                selectedStyles.value = toggleAiNailStyle(
                    selectedValue = selectedStyles.value,
                    option = option,
                    onFeedback = model::setFeedback
                )
            }
        }
    )
}
