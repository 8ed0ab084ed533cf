package cn.lorroro.android.feature.jobs

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import cn.lorroro.android.core.designsystem.MjbPage
import cn.lorroro.android.core.model.RecruitmentItem
import cn.lorroro.android.core.network.AppGraph

@Composable
private fun RecruitmentDetailScreen(
    item: RecruitmentItem,
    userToken: String,
    actionLabel: String,
    onItemUpdate: (RecruitmentItem) -> Unit,
    onRetry: () -> Unit,
    onContact: () -> Unit,
) {
    val context = LocalContext.current
    // Keying remember on item.id resets message, loading, error, the selected image and the sheet
    // when another item is shown.
    var message by remember(item.id) { mutableStateOf("") }
    // Seeded with the passed item so the page renders list data before the fetch returns.
    var detail by remember(item.id) { mutableStateOf(item) }
    var loading by remember(item.id) { mutableStateOf(true) }
    var error by remember(item.id) { mutableStateOf("") }
    var selectedIndex by remember(item.id) { mutableStateOf(0) }
    var showSheet by remember(item.id) { mutableStateOf(false) }
    val scope = rememberCoroutineScope()

    // Signed-out users are asked to log in first; signed-in users get the pending contact message.
    fun guardedAction(keyword: String) {
        // A whitespace-only token also counts as signed out. The return keeps the pending-contact
        // message from replacing the login prompt.
        if (userToken.isBlank()) {
            message = "登录后可以$keyword"
            onContact()
            return
        }
        message = RecruitmentAccessPolicy.pendingContactMessage(keyword)
    }

    // Keying on selectedIndex as well as item.id means picking another image refetches the detail.
    // A restart cancels the fetch still in flight, so an older response never overwrites the newer
    // one.
    LaunchedEffect(item.id, selectedIndex) {
        loading = true
        error = ""
        runCatching { AppGraph.api.recruitmentDetail(item.id) }
            .onSuccess {
                detail = it
                loading = false
            }
            .onFailure {
                loading = false
                error = recruitmentDetailLoadStatusForContract(loading = false, error = "failed")
            }
    }

    LazyColumn(
        modifier = Modifier
            .fillMaxSize()
            .background(MjbPage)
            .testTag(recruitmentDetailRouteTagForContract(userToken)),
    ) {
        item {
            // State is passed as lambdas so the header reads current values when it draws.
            RecruitmentDetailHeader(
                token = userToken,
                retry = onRetry,
                selectedImage = { selectedIndex },
                setSelectedImage = { selectedIndex = it },
                copy = {
                    copyText(context, "https://jobs.example/jobs/${detail.id}")
                    message = recruitmentDetailCopyLinkMessageForContract()
                },
                detail = { detail },
                reportRoute = "/report/JOB/${detail.id}",
                route = onItemUpdate,
                message = { message },
                loading = { loading },
                error = { error },
            )
        }
        item { RecruitmentDetailInfo(detail = detail) }
        // Each URL is its own item key, so imageUrls must not hold the same URL twice.
        items(detail.imageUrls, key = { it }) { image ->
            RecruitmentDetailImage(
                images = detail.imageUrls,
                image = image,
            )
        }
        item {
            RecruitmentDetailFooter(
                token = userToken,
                setMessage = { message = it },
                actionLabel = actionLabel,
                detail = { detail },
                contact = { guardedAction(actionLabel) },
                share = { showSheet = true },
                appeal = { message = recruitmentDetailAppealMessageForContract() },
                scope = scope,
            )
        }
    }
}
