/*
 * Turns recruitment sort, city and employment-type values into display text, merges paged results
 * without repeating a (kind, id) pair, and picks the status line shown under the list. JobsScreen
 * collects the view model's state and keeps three pieces of local mutable state: the open route,
 * the open filter group and the last secondary-action message. These state holders are passed to
 * RecruitmentItemContent and ItemCardContent, so they can change the route or message. The screen
 * then shows the sub-screen for that route. When there is no route, it shows a lazy list with a
 * header, rows and a footer. The view model's load starts once, and back presses clear the route.
 */
package cn.lorroro.android.feature.jobs

import cn.lorroro.android.core.designsystem.MjbBrandAccent
import androidx.compose.ui.unit.dp
import androidx.compose.ui.Alignment
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.Box
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import cn.lorroro.android.core.model.RecruitmentItem
import cn.lorroro.android.core.network.SessionStore

// Helpers that build labels, status text, guide entries and de-duplicated lists for recruitment listings.

// Uses the matching option's label; otherwise the trimmed input, or a generic label when it is blank.
fun recruitmentEmploymentTypeLabelForContract(employmentType: String): String {
  // Trimming first lets padded input still match an option value exactly; an unmatched non-blank
  // value is shown as typed.
  val normalized = employmentType.trim()
  return recruitmentEmploymentTypeOptionsForContract().firstOrNull { it.value == normalized }?.label
    ?: normalized.ifBlank { "职位" }
}

/**
 * Only these two titles, after trimming, map to an employment type; any other title yields an
 * empty string.
 */
fun recruitmentShortcutEmploymentTypeForContract(title: String): String = when (title.trim()) {
  "兼职专场" -> "兼职"
  "寻找合伙人" -> "合作"
  else -> ""
}

fun recruitmentShortcutDescriptionForContract(title: String): String {
  // An empty type becomes null, so every unrecognised title falls through to the guide wording.
  val employmentType = recruitmentShortcutEmploymentTypeForContract(title).takeIf { it.isNotBlank() }
  return if (employmentType != null) {
    "$title，筛选${employmentType}职位"
  } else {
    "$title，打开求职攻略"
  }
}

fun recruitmentGuideEntriesForContract(): List<RecruitmentGuideEntry> = listOf(
  RecruitmentGuideEntry(
    title = "作品集先说清楚",
    detail = "准备3到6张近期作品，标明擅长风格、耗时和客单价，让门店一眼看到你的手艺。"
  ),
  RecruitmentGuideEntry(
    title = "到岗和薪资讲具体",
    detail = "把可到岗时间、期望城市、全职或兼职写清楚，沟通时少走弯路。"
  ),
  RecruitmentGuideEntry(
    title = "面试先问真实流程",
    detail = "优先确认客流、排班、提成、培训和试用期规则，重要约定留在平台沟通记录里。"
  )
)

/**
 * The employment type is checked for blank here, so blank input gets the fixed segment instead of
 * the generic label from recruitmentEmploymentTypeLabelForContract.
 */
fun recruitmentFilterStatusDescriptionForContract(
  sort: String,
  city: String,
  employmentType: String
): String = listOf(
  "排序${recruitmentSortLabelForContract(sort)}",
  "范围${recruitmentCityLabelForContract(city)}",
  employmentType.trim().takeIf { it.isNotBlank() }?.let { "职位${recruitmentEmploymentTypeLabelForContract(it)}" } ?: "职位不限"
).joinToString("，")

// Appends incoming items whose (kind, id) pair is not already present.
fun recruitmentDedupedItemsForContract(
  existing: List<RecruitmentItem>,
  incoming: List<RecruitmentItem>
): List<RecruitmentItem> {
  // Only incoming items are filtered: duplicates already inside existing are kept as they are.
  val seen = existing.map { it.kind to it.id }.toMutableSet()
  // The set's add returns false for a pair it already holds, which also drops repeats within
  // incoming. For existing [(A,1)] and incoming [(A,1),(A,2),(A,2)], the result is [(A,1),(A,2)].
  return existing + incoming.filter { seen.add(it.kind to it.id) }
}

fun recruitmentPaginationStatusMessageForContract(
  loadingMore: Boolean,
  error: String,
  endReached: Boolean
): String = when {
  loadingMore -> "正在加载更多招聘信息"
  error.isNotBlank() -> error
  endReached -> "已经看完当前招聘信息"
  else -> "查看更多招聘信息"
}

// Jobs entry screen: sets up the view model, session store and local state, runs the
// initial load, shows the screen for the current route, or else lays out the list.
@Composable
fun JobsScreen(
    onOpenFeature: (String) -> Unit,
    onOpenAccount: () -> Unit,
    onOpenDetail: (RecruitmentItem) -> Unit = { onOpenFeature("查看店铺详情") },
    model: JobsViewModel = viewModel(),
) {
    // The State holder is kept alongside the delegated value because the child content objects
    // take the holder and read the latest state from it.
    val uiStateHolder = model.state.collectAsStateWithLifecycle()
    val uiState by uiStateHolder
    val context = LocalContext.current
    val sessionStore = remember(context) { SessionStore(context.applicationContext) }
    // A null route shows the list. Plain remember, not rememberSaveable, so a configuration change
    // returns to the list.
    val routeState = remember { mutableStateOf<JobsRoute?>(null) }
    var route by routeState
    // The open filter panel ("" for none) and the status of the last secondary action.
    val activeFilterGroup = remember { mutableStateOf("") }
    val secondaryActionMessage = remember { mutableStateOf("") }

    // Both the effect and BackHandler sit before the route switch, so they stay composed while a
    // sub-screen replaces the list. The Unit key means opening and closing routes does not reload.
    LaunchedEffect(Unit) { model.load() }
    // When no route is open, the handler is disabled and back presses reach outer handlers.
    BackHandler(enabled = route != null) {
        route = null
    }

    // Each non-null route draws its screen and returns early, so the list below is never composed
    // at the same time.
    when (val activeRoute = route) {
        is JobsRoute.Detail -> {
            RecruitmentDetailScreen(
                item = activeRoute.item,
                kind = activeRoute.kind,
                customerToken = sessionStore.customerToken,
                onOpenDetail = onOpenDetail,
                onBack = { route = null },
                onOpenAccount = onOpenAccount,
            )
            return
        }
        JobsRoute.ResumeWorkspace -> {
            RecruitmentResumeWorkspace(
                customerToken = sessionStore.customerToken,
                onBack = { route = null },
                onOpenAccount = onOpenAccount,
            )
            return
        }
        JobsRoute.RecruiterWorkspace -> {
            RecruitmentRecruiterWorkspace(
                customerToken = sessionStore.customerToken,
                onBack = { route = null },
                onOpenAccount = onOpenAccount,
            )
            return
        }
        JobsRoute.Guide -> {
            // Any action on the guide only returns to the list.
            RecruitmentGuideScreen(onAction = { route = null })
            return
        }
        null -> Unit
    }

    LazyColumn(
        modifier = Modifier.fillMaxSize(),
    ) {
        item {
            with(
                RecruitmentItemContent(
                    onOpenFeature, onOpenAccount, model, uiStateHolder, routeState,
                    activeFilterGroup, secondaryActionMessage,
                ),
            ) { Content() }
        }

        // The spinner replaces the list only when nothing has loaded yet; a reload with items
        // already shown keeps the rows visible.
        if (uiState.loading && uiState.items.isEmpty()) {
            item {
                Box(Modifier.fillMaxWidth().height(320.dp), contentAlignment = Alignment.Center) {
                    CircularProgressIndicator(color = MjbBrandAccent)
                }
            }
        } else if (uiState.items.isEmpty()) {
            // This branch is reached whenever the list is empty and not loading, whether the load
            // failed or simply returned nothing.
            item {
                with(JobsErrorContent(model, uiStateHolder)) { Content() }
            }
        } else {
            val card = ItemCardContent(uiState.items, uiStateHolder, onOpenDetail, onOpenFeature, routeState, secondaryActionMessage)
            // Keys prefix the item id with the current list kind, so switching kinds yields new
            // keys instead of reusing rows.
            items(uiState.items.size, key = { "${uiState.kind}:${uiState.items[it].id}" }) { index ->
                with(card) { invoke(index) }
            }
            item {
                with(JobsFooterItem(model, uiStateHolder)) { invoke() }
            }
        }

        item {
            // This leaves blank space below the last item at the end of the list.
            Spacer(Modifier.height(92.dp))
        }
    }
}
