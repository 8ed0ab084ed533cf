/*
 * Click handler for a card's secondary action. It always stores the contract's status message, and
 * it opens the item only when the contract allows it.
 */
package cn.lorroro.android.feature.jobs

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import cn.lorroro.android.core.model.RecruitmentItem

// 次级动作：总是写入状态提示；可打开且当前 kind 不是 "resume" 时再触发打开。
internal class SecondaryActionClick(
    private val item: RecruitmentItem,
    private val onOpenRecruitmentStore: (RecruitmentItem) -> Unit,
    private val state: State<JobsUiState>,
    private val secondaryActionMessage: MutableState<String>,
) : () -> Unit {
    override fun invoke() {
        val message =
            recruitmentSecondaryActionStatusForContract(item, state.value.kind)
        // Even when opening is allowed, the "resume" kind never calls the open callback.
        if (recruitmentSecondaryActionCanOpenForContract(item, state.value.kind) &&
            state.value.kind != "resume"
        ) {
            // The message is written before the callback runs.
            secondaryActionMessage.value = message
            onOpenRecruitmentStore(item)
        } else {
            secondaryActionMessage.value = message
        }
    }
}
