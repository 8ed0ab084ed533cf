/*
 * Shows a bottom sheet for looking up public certificates by holder name or certificate number,
 * with each search gated by a captcha. This composable owns all the state and hands the
 * MutableState holders to the sheet content, which reads and writes them directly. One effect
 * loads the first captcha and another counts down the retry wait. A non-null selection opens a
 * detail dialog over the sheet. Fetching and searching are suspend lambdas that default to
 * AppGraph.api calls, so callers can substitute their own.
 */
package cn.lorroro.android.feature.community

import androidx.compose.runtime.setValue
import androidx.compose.runtime.getValue
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp

import cn.lorroro.android.core.designsystem.MjbType
import cn.lorroro.android.core.designsystem.MjbHairline
import cn.lorroro.android.core.designsystem.MjbMuted
import cn.lorroro.android.core.designsystem.MjbText
import cn.lorroro.android.core.model.CpmaCertificate
import cn.lorroro.android.core.model.CpmaCertificateCaptcha
import cn.lorroro.android.core.network.AppGraph


import kotlinx.coroutines.delay

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun CpmaPublicCertificateLookupSheet(
    onDismiss: () -> Unit,
    fetchCaptcha: suspend () -> CpmaCertificateCaptcha = { AppGraph.api.cpmaCertificateCaptcha() },
    searchCertificates: suspend (
        query: String,
        captchaId: String,
        captchaCode: String,
    ) -> List<CpmaCertificate> = { query, captchaId, captchaCode ->
        AppGraph.api.searchCpmaCertificates(query, captchaId, captchaCode)
    },
) {
    // Inputs, feedback, the captcha-loading flag and the countdown use rememberSaveable and so
    // survive recreation. The captcha, results, search flag and selection use remember and reset
    // to null, empty or false. After recreation the captcha is therefore null and searching stays
    // disabled until the start-up effect loads a new one.
    val query = rememberSaveable { mutableStateOf("") }
    val captchaCode = rememberSaveable { mutableStateOf("") }
    val captcha = remember { mutableStateOf<CpmaCertificateCaptcha?>(null) }
    val results = remember { mutableStateOf<List<CpmaCertificate>>(emptyList()) }
    val feedback = rememberSaveable { mutableStateOf("请输入持证人姓名或完整证书编号") }
    val isLoadingCaptcha = rememberSaveable { mutableStateOf(false) }
    val isSearching = remember { mutableStateOf(false) }
    // Seconds left before another search is allowed; 0 means no wait.
    val retryAfter = rememberSaveable { mutableIntStateOf(0) }
    var retryAfterSeconds by retryAfter
    val selected = remember { mutableStateOf<CpmaCertificate?>(null) }
    var selectedCertificate by selected
    val scope = rememberCoroutineScope()

    // Keyed on Unit, so this runs once each time the sheet enters composition, not on every
    // recomposition. The helper receives the state holders and writes its outcome into them.
    LaunchedEffect(Unit) { refreshCaptchaOnStart(fetchCaptcha, isLoadingCaptcha, captchaCode, captcha, feedback, retryAfter) }
    // Keyed on the value itself, so each decrement restarts the effect and the countdown chains.
    // For example, 3 waits a second and becomes 2, then 1, then 0, where the check stops it. If
    // the sheet leaves composition mid-delay, the effect is cancelled and the remaining count is
    // kept by rememberSaveable.
    LaunchedEffect(retryAfterSeconds) {
        if (retryAfterSeconds > 0) {
            delay(1_000)
            retryAfterSeconds -= 1
        }
    }

    // Searching needs both inputs, a loaded captcha, no search in flight and no pending wait.
    val canSearch = query.value.isNotBlank() &&
        captchaCode.value.isNotBlank() &&
        captcha.value != null &&
        !isSearching.value &&
        retryAfterSeconds == 0

    ModalBottomSheet(
        onDismissRequest = onDismiss,
        modifier = Modifier.testTag("legacy-cpma-public-query-sheet"),
    ) {
        // canSearch is passed as a plain Boolean that is recomputed on every recomposition, while
        // every other argument is a live state holder the content can change.
        CpmaPublicCertificateLookupSheetContent(
            query = query,
            canSearch = canSearch,
            scope = scope,
            isSearching = isSearching,
            feedback = feedback,
            searchCertificates = searchCertificates,
            captchaCode = captchaCode,
            isLoadingCaptcha = isLoadingCaptcha,
            fetchCaptcha = fetchCaptcha,
            retryAfter = retryAfter,
            onDismiss = onDismiss,
            captcha = captcha,
            certificates = results,
            selectedCertificate = selected,
        )
    }

    // Both the outside-tap dismissal and the confirm button clear the selection, which closes only
    // the dialog. The sheet and its results stay as they were.
    selectedCertificate?.let { certificate ->
        AlertDialog(
            onDismissRequest = { selectedCertificate = null },
            confirmButton = {
                TextButton(
                    onClick = { selectedCertificate = null },
                    modifier = Modifier.height(48.dp),
                ) {
                    CpmaPublicCertificateLookupSheetButtonLabel()
                }
            },
            title = { CpmaPublicCertificateLookupSheetTitle() },
            text = {
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .testTag("legacy-cpma-certificate-detail"),
                    verticalArrangement = Arrangement.spacedBy(8.dp),
                ) {
                    // Blank name and number fields show fallback text, while blank qualification
                    // and issue date lines are left out entirely.
                    Text(certificate.holderName.ifBlank { "持证人信息以证书记录为准" })
                    Text(certificate.certificateNo.ifBlank { "证书编号暂未显示" })
                    if (certificate.qualificationTypeName.isNotBlank()) {
                        Text(certificate.qualificationTypeName)
                    }
                    if (certificate.issueDate.isNotBlank()) {
                        Text("签发日期 ${certificate.issueDate}")
                    }
                    // A 1dp-high filled Spacer serves as a divider above the caption.
                    Spacer(Modifier.height(1.dp).fillMaxWidth().background(MjbHairline))
                    Text(
                        "请以平台实时验真结果为准",
                        color = MjbMuted,
                        style = MjbType.caption,
                    )
                }
            },
        )
    }
}

/**
 * Kept as small private composables so the dialog slots stay short.
 */
@Composable
private fun CpmaPublicCertificateLookupSheetTitle() {
    Text("证书信息", color = MjbText, style = MjbType.subtitle)
}

@Composable
private fun CpmaPublicCertificateLookupSheetButtonLabel() {
    Text("知道了")
}
