/*
 * Adds the same-style browse panel as one lazy-list item that reads and updates the shared tag and
 * option state.
 */
package cn.lorroro.android.feature.gallery

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState

import cn.lorroro.android.core.model.GalleryItem

internal fun LazyListScope.sameStyleDetailSection(
    current: GalleryItem,
    activeSameStyleTag: MutableState<String>,
    selectedSameStyleOption: MutableState<String>,
    onOpenSameStyleSearch: (String) -> Unit,
) {
    item("same_style_panel") {
        SameStyleBrowsePanel(
            activeSameStyleTag.value,
            selectedSameStyleOption.value,
            { option ->
                selectedSameStyleOption.value = option
                // The query combines the item, the currently active tag and the option just
                // picked, then goes to the caller to open a search.
                onOpenSameStyleSearch(
                    GalleryDetailViewModel.sameStyleQueryForContract(
                        current,
                        activeSameStyleTag.value,
                        option,
                    ),
                )
            },
        )
    }
}
