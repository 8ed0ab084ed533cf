/*
 * Draws one generation result as a lazy list item. It passes the current save and share busy flags
 * and notices to AiNailResult and binds its save and share actions to this generation.
 */
package cn.lorroro.android.feature.ainail

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import cn.lorroro.android.core.model.AiNailGeneration

internal class AiNailResultItem(
    private val generation: AiNailGeneration,
    private val saveResult: (AiNailGeneration) -> Unit,
    private val shareResult: (AiNailGeneration) -> Unit,
    private val saveBusy: MutableState<Boolean>,
    private val saveNotice: MutableState<String>,
    private val shareBusy: MutableState<Boolean>,
    private val shareNotice: MutableState<String>,
) {
    @Composable
    operator fun invoke(itemScope: LazyItemScope) {
        // The click lambdas are remembered per callback and generation, so a different generation
        // gets new lambdas instead of saving or sharing the previous one.
        AiNailResult(
            generation = generation,
            saveBusy = saveBusy.value,
            saveNotice = saveNotice.value,
            shareBusy = shareBusy.value,
            shareNotice = shareNotice.value,
            onSave = remember(saveResult, generation) { { saveResult(generation) } },
            onShare = remember(shareResult, generation) { { shareResult(generation) } },
        )
    }
}
