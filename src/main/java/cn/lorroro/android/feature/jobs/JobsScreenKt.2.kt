package cn.lorroro.android.feature.jobs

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

// Jobs entry screen: sets up the view model, session store and local state, runs the
// initial load, shows the screen for the current route, or else lays out the list.
@Composable
fun JobsScreen(
    onOpenFeature: (String) -> Unit,
    onOpenAccount: () -> Unit,
    onOpenDetail: (RecruitmentItem) -> Unit = { onOpenFeature("查看店铺详情") },
    model: JobsViewModel = viewModel(),
) {
    val uiState by model.state.collectAsStateWithLifecycle()
    val context = LocalContext.current
    val sessionStore = remember(context) { SessionStore(context.applicationContext) }
    // A null route shows the list. Plain remember, not rememberSaveable, so a configuration change
    // returns to the list and clears the salary fields.
    var route by remember { mutableStateOf<JobsRoute?>(null) }
    var salaryMin by remember { mutableStateOf("") }
    var salaryMax by remember { mutableStateOf("") }

    // Keyed on Unit, so this runs once while the screen stays composed. It sits above the route
    // switch, so closing a route does not reload.
    LaunchedEffect(Unit) { model.load() }
    // Enabled only while a route is open, so back on the list goes to the outer handler.
    BackHandler(enabled = route != null) {
        route = null
    }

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
            // Returning here skips the list, so a route screen replaces it instead of stacking on
            // it.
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
            RecruitmentGuideScreen(onBack = { route = null })
            return
        }
        null -> Unit
    }

    LazyColumn(
        modifier = Modifier.fillMaxSize(),
    ) {
        item {
            JobsHeader(
                onOpenFeature = onOpenFeature,
                onOpenAccount = onOpenAccount,
                model = model,
                uiState = uiState,
                onOpenRoute = { route = it },
                salaryMin = salaryMin,
                onSalaryMinChange = { salaryMin = it },
                salaryMax = salaryMax,
                onSalaryMaxChange = { salaryMax = it },
            )
        }

        // The loading placeholder appears only before any items exist. A reload with items already
        // present keeps the list on screen.
        if (uiState.loading && uiState.items.isEmpty()) {
            item { JobsLoadingPlaceholder() }
        } else if (uiState.items.isEmpty()) {
            item {
                JobsEmptyPlaceholder(model = model, uiState = uiState)
            }
        } else {
            // Keys must be unique in a LazyColumn. Prefixing the kind keeps items of different
            // kinds that share an id from clashing.
            items(uiState.items, key = { "${uiState.kind}:${it.id}" }) { recruitmentItem ->
                JobsListItem(
                    item = recruitmentItem,
                    uiState = uiState,
                    onOpenDetail = onOpenDetail,
                    onOpenFeature = onOpenFeature,
                    onOpenRoute = { route = it },
                    salaryMax = salaryMax,
                    onSalaryMaxChange = { salaryMax = it },
                )
            }
            item {
                JobsFooter(model = model, uiState = uiState)
            }
        }

        // This spacer is added in all three list states.
        item {
            JobsBottomSpacer()
        }
    }
}
