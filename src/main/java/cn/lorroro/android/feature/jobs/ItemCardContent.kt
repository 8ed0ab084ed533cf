/*
 * Renders one recruitment row of a lazy list by index. It reads the current kind from the shared
 * UI state and builds remembered click actions, one for opening the detail route and one for the
 * secondary action. It then hands these actions and the item to RecruitmentCard. Both actions read
 * state.value only when clicked, so they use the kind at click time, while the card gets the kind
 * read at composition.
 */
package cn.lorroro.android.feature.jobs

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import cn.lorroro.android.core.model.RecruitmentItem

// items(key, contentType) 内容 lambda：先取 kind/openDetail/detailSecondaryAction，
// 再把卡片交给 RecruitmentCard 渲染。
internal class ItemCardContent(
    private val items: List<RecruitmentItem>,
    private val state: State<JobsUiState>,
    private val onOpenRecruitmentStore: (RecruitmentItem) -> Unit,
    private val onOpenFeature: (String) -> Unit,
    private val routeState: MutableState<JobsRoute?>,
    private val secondaryActionMessage: MutableState<String>,
) {

    @Composable
    operator fun LazyItemScope.invoke(index: Int) {
        // The index must fall within items, because an out-of-range index throws here.
        val item = items[index]
        val kind = state.value.kind
        val openDetail =
            remember(item, state) {
                OpenDetailRouteAction(item, state, routeState)
            }
        val detailSecondaryAction =
            remember(item, state, onOpenRecruitmentStore) {
                SecondaryActionClick(item, onOpenRecruitmentStore, state, secondaryActionMessage)
            }
        RecruitmentCard(
            item,
            kind,
            openDetail,
            detailSecondaryAction,
            onOpenFeature,
        )
    }
}
