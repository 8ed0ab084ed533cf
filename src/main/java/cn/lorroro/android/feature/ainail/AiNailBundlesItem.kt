/*
 * Lazy-list item that applies a chosen prompt bundle by overwriting both the caller's selected
 * style tags and its requirement text.
 */
package cn.lorroro.android.feature.ainail

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember

@Composable
internal fun LazyItemScope.AiNailBundlesItem(
    selectedStyles: MutableState<Set<String>>,
    requirement: MutableState<String>,
) {
    AiNailBundles(
    onSelect = remember {
        { bundle: AiNailPromptBundle ->
            selectedStyles.value = bundle.tags
            requirement.value = bundle.requirement
        }
    }
    )
}
