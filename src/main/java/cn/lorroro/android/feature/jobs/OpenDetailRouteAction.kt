/*
 * Click action that points the shared route at the detail screen for its item.
 */
package cn.lorroro.android.feature.jobs

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import cn.lorroro.android.core.model.RecruitmentItem

// 切换到该招聘条目的详情页路由。
internal class OpenDetailRouteAction(
    private val item: RecruitmentItem,
    private val state: State<JobsUiState>,
    private val routeState: MutableState<JobsRoute?>,
) : () -> Unit {
    override fun invoke() {
        // The kind is read when the click happens, so the route carries the current kind.
        routeState.value =
            JobsRoute.Detail(item, state.value.kind)
    }
}
