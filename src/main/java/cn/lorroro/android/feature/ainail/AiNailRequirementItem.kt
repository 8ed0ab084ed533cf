/*
 * Lazy-list item that binds the requirement text field to shared state.
 */
package cn.lorroro.android.feature.ainail

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember

@Composable
internal fun LazyItemScope.AiNailRequirementItem(
    requirement: MutableState<String>,
) {
        AiNailRequirement(
        value = requirement.value,
        // Input is capped at 180 characters.
        onValueChange = remember { { text: String -> requirement.value = text.take(180) } }
    )
}
