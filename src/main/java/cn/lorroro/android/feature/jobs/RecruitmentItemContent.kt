/*
 * Builds the top part of the recruitment list as one lazy-list item, in this order: header, kind
 * switcher, a job-only entry row and banner, filter row, publish action and an optional status
 * line. It reads the current kind and filters from the shared UI state. Each filter change calls
 * model.load with a single named argument. Navigation is done by writing a JobsRoute into the
 * shared route holder. The open filter group and the status text live in caller-owned
 * MutableState, so the caller sees every change made here.
 */
package cn.lorroro.android.feature.jobs

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import cn.lorroro.android.R
import cn.lorroro.android.core.designsystem.MjbBrandAction
import cn.lorroro.android.core.designsystem.MjbType

internal class RecruitmentItemContent(
    private val onOpenFeature: (String) -> Unit,
    private val onOpenAccount: () -> Unit,
    private val model: JobsViewModel,
    private val state: State<JobsUiState>,
    private val route: MutableState<JobsRoute?>,
    private val activeFilterGroup: MutableState<String>,
    private val secondaryActionMessage: MutableState<String>
) {
    @Composable
    fun LazyItemScope.Content() {
        Spacer(Modifier.height(30.dp))
        JobsHeader(onMessageClick = onOpenFeature, onMoreClick = onOpenAccount)
        // Switching kind reloads with only the new kind as its argument.
        RecruitmentMode(selected = state.value.kind, onSelect = { model.load(kind = it) })
        // The entry row, scope header and banner appear only when kind equals "job". Any other
        // kind hides all three.
        if (state.value.kind == "job") {
            // The entry row either reloads with a new employment type or, on fallback, sets the
            // route to the guide screen without loading.
            JobEntryRow(
                onSelect = { model.load(employmentType = it) },
                onFallback = { route.value = JobsRoute.Guide }
            )
            FormalJobScopeHeader()
            Image(
                painter = painterResource(R.drawable.job_banner),
                contentDescription = "美甲师成长攻略",
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp, vertical = 10.dp)
                    .aspectRatio(3.7f)
                    .clip(RoundedCornerShape(8.dp)),
                contentScale = ContentScale.Crop
            )
        }
        // activeFilterGroup names the dropdown group that is open, and is cleared to an empty
        // string when no group should be open.
        FilterRow(
            sort = state.value.sort,
            city = state.value.city,
            employmentType = state.value.employmentType,
            activeGroup = activeFilterGroup.value,
            onToggleGroup = { group ->
                activeFilterGroup.value = if (activeFilterGroup.value == group) "" else group
            },
            onSelectSort = {
                activeFilterGroup.value = ""
                model.load(sort = it)
            },
            onSelectEmploymentType = {
                activeFilterGroup.value = ""
                model.load(employmentType = it)
            },
            onSelectCity = {
                activeFilterGroup.value = ""
                model.load(city = it)
            }
        )
        // The publish action takes the current kind. Its two clicks set the route to the resume
        // workspace or the recruiter workspace.
        RecruitmentPublishAction(
            side = state.value.kind,
            onResumeClick = { route.value = JobsRoute.ResumeWorkspace },
            onJobClick = { route.value = JobsRoute.RecruiterWorkspace }
        )
        // The status line is shown only for non-blank messages, so whitespace-only text hides it
        // as well.
        if (secondaryActionMessage.value.isNotBlank()) {
            Text(
                secondaryActionMessage.value,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 18.dp, vertical = 6.dp)
                    .testTag("recruitment-secondary-action-status")
                    .semantics { contentDescription = secondaryActionMessage.value },
                color = MjbBrandAction,
                style = MjbType.body
            )
        }
    }

}
